/*
 * Holds the third-level category list for one list row, keyed and given its id by
 * CMSThirdCategoryBean.
 */
package com.valnonia.cms.bean.category;

import com.melnotix.base.modulebean.cms.service.Category3ListBean;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSThirdCategoryItemBean extends CMSBaseMode {
  /**
   * Holds the same list reference the parent bean was given.
   */
  private ArrayList<Category3ListBean> category3List;

  public ArrayList<Category3ListBean> getCategory3List() {
    return category3List;
  }

  public void setCategory3List(ArrayList<Category3ListBean> category3List) {
    this.category3List = category3List;
  }
}

/*
 * Turns a third-level category section into flat list entries by building up to two child models
 * and passing the shared datas list to each one's loadData. The first is an optional title model
 * carrying name, and the second is an item model carrying category3List. Both copy this bean's id.
 */
package com.valnonia.cms.bean.category;

import com.melnotix.base.modulebean.cms.service.Category3ListBean;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.bean.CMSTitleData;

import java.util.ArrayList;

public class CMSThirdCategoryBean extends CMSBaseMode {
  private ArrayList<Category3ListBean> category3List;
  private String name;

  public ArrayList<Category3ListBean> getCategory3List() {
    return category3List;
  }

  public void setCategory3List(ArrayList<Category3ListBean> category3List) {
    this.category3List = category3List;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public void loadData(ArrayList<CMSBaseMode> datas) {
    // The title model is built only when StringUtils2.StringNotNull accepts name, so the category
    // items can appear without a heading.
    if (StringUtils2.StringNotNull(name)) {
      CMSTitleData titleData = new CMSTitleData();
      titleData.setId(getId());
      titleData.setName(name);
      titleData.setKey("localCMSTitle");
      titleData.loadData(datas);
    }

    // With no category list, no item model is built, and the title may be the only entry created.
    if (StringUtils2.ListNotNull(category3List)) {
      CMSThirdCategoryItemBean itemBean = new CMSThirdCategoryItemBean();
      itemBean.setId(getId());
      itemBean.setKey("localCMSThirdCategory");
      itemBean.setCategory3List(category3List);
      itemBean.loadData(datas);
    }
  }
}

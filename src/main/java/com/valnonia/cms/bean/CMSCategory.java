/*
 * Plain holder for a list of ValnoniaCmsFirstCategory entries. It keeps the base loadData as is,
 * with no check on whether the list is null or empty.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.zjw.ValnoniaCmsFirstCategory;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSCategory extends CMSBaseMode {
    private ArrayList<ValnoniaCmsFirstCategory> categoryList;

    public ArrayList<ValnoniaCmsFirstCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<ValnoniaCmsFirstCategory> categoryList) {
        this.categoryList = categoryList;
    }
}

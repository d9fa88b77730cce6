/*
 * Plain holder for a locally built title row; whoever creates the row sets the name.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 分类页中二级分类的标题行 ("localCMSTitle")。
 */
public class CMSTitleData extends CMSBaseMode {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

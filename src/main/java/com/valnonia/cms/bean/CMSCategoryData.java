/*
 * Holds the parsed category tree and exposes it read-only through getData.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 商品分类模块 ("CmsAllCategoryLevel1")：不作为楼层显示，CMSRoot 把 data 取出作为页面的分类。
 */
public class CMSCategoryData extends CMSBaseMode {
    private CMSCategory data;

    public CMSCategory getData() {
        return data;
    }
}

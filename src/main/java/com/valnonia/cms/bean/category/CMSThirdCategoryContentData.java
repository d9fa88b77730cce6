/*
 * Loops over second-level beans and stamps each with this module's id before it loads its own
 * rows.
 */
package com.valnonia.cms.bean.category;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * CMS 分类二级页面 ("CategoryLevel2")：每个二级分类拆成标题行与三级分类格子行，都带本模块 id。
 */
public class CMSThirdCategoryContentData extends CMSBaseMode {
    private ArrayList<CMSThirdCategoryBean> data;

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data == null) {
            return;
        }
        // Rows follow list order. Null beans are skipped, and a null list adds nothing.
        for (CMSThirdCategoryBean bean : data) {
            if (bean != null) {
                bean.setId(getId());
                bean.loadData(datas);
            }
        }
    }
}

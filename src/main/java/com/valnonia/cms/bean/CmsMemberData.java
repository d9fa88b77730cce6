/*
 * Member info module that reaches the base loadData only when data was parsed; otherwise it adds
 * nothing to datas.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 服务 tab 个人中心 ("Member")：会员信息。
 */
public class CmsMemberData extends CMSBaseMode {
    private CmsMemberBean data;

    public CmsMemberBean getData() {
        return data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data != null) {
            super.loadData(datas);
        }
    }
}

/*
 * Sign-in module that passes to the base loadData only when its content bean was parsed, so a
 * missing bean adds nothing.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 服务 tab 签到 ("ServiceMASignIn")。
 */
public class CmsSignActvityData extends CMSBaseMode {
    private CmsSignActvityBean data;

    public CmsSignActvityBean getData() {
        return data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data != null) {
            super.loadData(datas);
        }
    }
}

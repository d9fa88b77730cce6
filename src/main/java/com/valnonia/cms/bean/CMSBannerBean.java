/*
 * Wraps a nested BannerBean and a height. When the nested bean is null, loadData does nothing.
 * Otherwise it copies a non-zero height into the nested bean, runs the nested bean's loadData only
 * for the CloudMarketHomeFuntion key, and then calls the base loadData.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 云商城
 */
public class CMSBannerBean extends CMSBaseMode {
    private int height;

    private BannerBean data;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public BannerBean getData() {
        return data;
    }

    public void setData(BannerBean data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            if(height!=0){
                this.data.setHeight(height);
            }
            boolean isLive="CloudMarketHomeFuntion".equals(getKey());
            if(isLive){
                this.data.loadData(data);
            }
            super.loadData(data);
        }
    }
}

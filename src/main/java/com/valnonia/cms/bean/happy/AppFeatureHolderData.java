/*
 * A plain holder for one floor row's merchants, set and read whole; it adds no loading of its own
 * beyond CMSBaseMode.
 */
package com.valnonia.cms.bean.happy;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 快乐分享/甄选节楼层的一行：并排显示的一到两件商品。
 */
public class AppFeatureHolderData extends CMSBaseMode {
    /**
     * May be null until set; the getter returns this same list, not a copy, so changes made
     * through it show here.
     */
    private ArrayList<HappyPmMerchantInfo> propCmsPmDetailVOs;

    public ArrayList<HappyPmMerchantInfo> getPropCmsPmDetailVOs() {
        return propCmsPmDetailVOs;
    }

    public void setPropCmsPmDetailVOs(ArrayList<HappyPmMerchantInfo> propCmsPmDetailVOs) {
        this.propCmsPmDetailVOs = propCmsPmDetailVOs;
    }
}

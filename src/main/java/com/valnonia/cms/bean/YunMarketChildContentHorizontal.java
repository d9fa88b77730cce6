/*
 * Horizontal item whose sort order can be set but has no getter.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 云市场横向内容中的一项；mySort 为它在列表中的顺序。
 */
public class YunMarketChildContentHorizontal extends CMSBaseMode {
    private int mySort;

    public void setMySort(int mySort) {
        this.mySort = mySort;
    }
}

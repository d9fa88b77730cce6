/*
 * Either field may be absent; PmInfoOneColData.loadData checks each one for null before use.
 */
package com.valnonia.cms.bean.happy;

/**
 * 开心购楼层的数据：标题广告与商品活动。
 */
public class HappyCmsDataItem {
    private CmsAdvert advert;
    private HappyPmInfo pmInfo;

    public CmsAdvert getAdvert() {
        return advert;
    }

    public HappyPmInfo getPmInfo() {
        return pmInfo;
    }
}

/*
 * Read-only pair of an advert and promotion info. It is not a CMSBaseMode, so it is nested data
 * rather than a row.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.bean.happy.CmsAdvert;

/**
 * 独家秒杀1 的数据：标题广告与商品活动。
 */
public class ExclusivePriceOne {
    private CmsAdvert advert;
    private ExclusivePriceOnePmInfo pmInfo;

    public CmsAdvert getAdvert() {
        return advert;
    }

    public ExclusivePriceOnePmInfo getPmInfo() {
        return pmInfo;
    }
}

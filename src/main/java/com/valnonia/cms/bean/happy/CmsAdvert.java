/*
 * Read-only advert fields filled from JSON, with no setters. PmInfoOneColData gives an instance a
 * row key and its module id, then adds it to the floor list as a row.
 */
package com.valnonia.cms.bean.happy;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 开心购楼层的标题广告 (HappyCmsDataItem.advert、ExclusivePriceOne.advert)。
 * 它本身作为一行 ("localExclusivePriceOneTitle") 放进楼层列表，所以是 CMSBaseMode；
 * 楼层里其他的广告位条目用 base 的 com.melnotix.base.modulebean.cms.common.CmsAdvert
 * (base 不能依赖 cms，那个类不能是 CMSBaseMode)。两者的 JSON 字段相同。
 */
public class CmsAdvert extends CMSBaseMode {
    private String imageUrl;
    private String linkUrl;
    private String text;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getText() {
        return text;
    }
}

package com.melnotix.base.modulebean.cms.hb;

/**
 * 开心购商品活动的商品设置 (HappyPmInfo.mechSetting)。客户端只透传，不读取其中字段。
 */
public class MerchSettingHB {
}

package com.melnotix.base.modulebean.cms.home;

/**
 * 开心购活动中分享者的商品信息 (HappyPmInfo.pmInfoList)。客户端只透传，不读取其中字段。
 */
public class HomeHotShareDec {
}

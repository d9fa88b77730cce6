package com.melnotix.base.modulebean.cms.hb;

/**
 * 开心购快分队活动中的一个商品 (AppHappyGo.propCmsPmDetailVOs)。客户端只判断列表是否为空。
 */
public class PmMerchHB {
}

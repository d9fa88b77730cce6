package com.melnotix.base.bean.ecosphere;

/**
 * 生态页新版交易展示中的一项 (CMSNewTradeDisplay.data)。客户端只判断列表是否为空。
 */
public class NewTradeDisplayData {
}

package com.valnonia.cms.bean.zallecosphere;

/**
 * 生态圈平台列表中的一个平台 (CompanyListBean.platformList)。客户端只透传，不读取其中字段。
 */
public class PlatformItem {
}

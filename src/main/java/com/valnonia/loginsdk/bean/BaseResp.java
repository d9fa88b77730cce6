package com.valnonia.loginsdk.bean;

/**
 * 回传给调用方的响应（IValnoniaAPI.sendResp）；本 SDK 不发送响应，调用方也不读取其内容。
 */
public class BaseResp {
}

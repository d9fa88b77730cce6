/*
 * Login SDK contract: check for the client app, request authorization, send a response.
 */
package com.valnonia.loginsdk.api;

import com.valnonia.loginsdk.bean.BaseResp;

public interface IValnoniaAPI {

    // 是否已安装客户端
    boolean isAppInstalled();

    // 调起授权登录
    boolean sendAuthReq();

    // 发送响应
    boolean sendResp(BaseResp resp);

}

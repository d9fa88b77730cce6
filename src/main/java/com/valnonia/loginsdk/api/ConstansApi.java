package com.valnonia.loginsdk.api;

/**
 * Shared keys and addresses. VALNONIA_H5_AUTH_URL is an activity class name started for web
 * authorization, not a link.
 */
public class ConstansApi {

    public static final String CALLBACK_URL = ".zallgoapi.ValnoniaEntryActivity";

    // 启动认证页面 action
    public static final String VALNONIA_APP_AUTH_URL = "valnonia://externalAppAuth";
    // 启动H5认证Activity
    public static final String VALNONIA_H5_AUTH_URL = "com.valnonia.loginsdk.auth.H5AuthActivity";
    // 客户端的包名
    public static final String VALNONIA_PACKAGE_NAME = "com.valnonia";

    public static final String AUTH_ERRCODE = "errCode";

    public static final String AUTH_ERRMSG = "errMsg";

    public static final String AUTH_AUTHCODE = "authCode";

    /**
     * APPID_KEY and APP_PACKAGE_NAME_KEY name the two parameters sent with every authorization
     * request.
     */
    public static final String APPID_KEY = "appId";

    public static final String APP_PACKAGE_NAME_KEY = "appPackageName";

    /**
     * H5授权 start
     */
    public static final String H5_AUTH_HEAD_URL = "https://m.shop.example/#/oauth2/authorize?";

    public static final String H5_AUTH_CODE_KEY = "code";

    public static final String H5_AUTH_CODE_HTTP_URL = "valnonia://oauth2/authorize";

    public static final String H5_HOST = "https://m.shop.example";
    /**
     * H5授权end
     */
}

// Stand-in for Umeng U-Share's com.umeng.socialize.bean.SHARE_MEDIA (the SDK is not served by Maven);
// only the platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}

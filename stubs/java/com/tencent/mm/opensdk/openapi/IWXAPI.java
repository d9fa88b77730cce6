// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.IWXAPI. The served
// com.tencent.mm.opensdk:wechat-sdk-android AAR fails bytecode verification on the JVM (its classes
// carry no stack map frames), and WeChat itself can't run here. See WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {

    /** Registers the app with WeChat; false when WeChat is not installed. */
    boolean registerApp(String appId);

    /** Whether WeChat (the package com.tencent.mm) is installed on the device. */
    boolean isWXAppInstalled();
}

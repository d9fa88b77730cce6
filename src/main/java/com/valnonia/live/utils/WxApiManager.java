/*
 * Process-wide holder for the WeChat open SDK API object. initWx creates and registers it and
 * listens for the SDK's refresh broadcast to register again. getWxApi returns it, creating an
 * unregistered one if initWx has not run.
 */
package com.valnonia.live.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信API管理，全局单例
 *
 */
public final class WxApiManager {

    IWXAPI wxApi;

    private WxApiManager() {
    }

    /**
     * 单例化微信
     */
    public static WxApiManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the JVM builds the single
     * instance lazily.
     */
    private static final class SingletonHolder {
        private static WxApiManager instance = new WxApiManager();
    }

    public final void initWx(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                wxApi.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public final IWXAPI getWxApi(Context context) {
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        }
        return wxApi;
    }
}

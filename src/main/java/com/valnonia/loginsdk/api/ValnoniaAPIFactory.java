/*
 * Static factory for IValnoniaAPI instances: each call first sets the shared log debug flag, then
 * wraps the context and app key in a new ValnoniaAPIApiImpl.
 */
package com.valnonia.loginsdk.api;

import android.content.Context;

import com.valnonia.loginsdk.util.LogUtil;

public class ValnoniaAPIFactory {

    private ValnoniaAPIFactory() {
        // Throws even when reached through reflection, so no instance ever exists.
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static IValnoniaAPI createAPI(Context context, String appKey) {
        // Passes false as the debug mode.
        return createAPI(context, appKey, false);
    }

    public static IValnoniaAPI createAPI(Context context, String appKey, boolean debugMode) {
        // 设置日志开关
        LogUtil.setDebugMode(debugMode);
        IValnoniaAPI api = new ValnoniaAPIApiImpl(context, appKey);
        return api;
    }

}

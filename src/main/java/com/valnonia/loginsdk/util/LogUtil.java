/*
 * SDK debug logging under one tag, silenced unless debug mode has been switched on.
 */
package com.valnonia.loginsdk.util;

import android.util.Log;

/**
 * SDK 日志，只在调试模式（ValnoniaAPIFactory.createAPI 的 debugMode）下输出
 */
public class LogUtil {

    private static final String TAG = "ValnoniaLoginSdk";
    /**
     * Static, so one setDebugMode call governs every later call to d in the process; it starts
     * false, so nothing is logged until it is turned on.
     */
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void d(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}

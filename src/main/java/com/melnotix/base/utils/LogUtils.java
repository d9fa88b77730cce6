/*
 * Wraps android.util.Log so that every call is dropped unless ScreenUtils.isDebug is true at the
 * moment of the call. The overloads without a tag log under TAG.
 */
package com.melnotix.base.utils;

import android.util.Log;

import com.melnotix.base.api.ScreenUtils;

/**
 * 日志工具：只在 ScreenUtils.isDebug 为 true 时输出
 */
public final class LogUtils {

    /**
     * Default tag for the overloads that take no tag argument.
     */
    private static final String TAG = "Valnonia";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (ScreenUtils.isDebug) {
            // String.valueOf writes a null msg as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (ScreenUtils.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (ScreenUtils.isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (ScreenUtils.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * extra 直接接在 msg 后面输出
     */
    public static void e(String tag, String msg, String extra) {
        // Plain concatenation, so a null extra is appended as "null"; the debug check happens in
        // the two-argument e.
        e(tag, msg + extra);
    }
}

/*
 * Returns ActivityTracker's last recorded class name, which is null before any activity has called
 * onActivityStart.
 */
package com.melnotix.base.utils;

import android.content.Context;

/**
 * 页面工具
 */
public final class ActivityUtils {

    /**
     * 当前在前台的页面的类名
     */
    public static String getRunningActivityName(Context context) {
        return ActivityTracker.getCurrent();
    }
}

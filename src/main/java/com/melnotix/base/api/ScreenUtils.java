/*
 * Static store of screen size, application context and a per-install device id, plus the common
 * request headers built from them. getScreenParam must run first, because it sets context, which
 * getDeviceId and getHeadMap use; until then the screen sizes read 0.
 */
package com.melnotix.base.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.melnotix.base.utils.SettingsPreferences;

import java.util.HashMap;
import java.util.UUID;

/**
 * 屏幕参数、设备号与公共请求头
 */
public final class ScreenUtils {

    public static boolean isDebug = false;
    /**
     * 版本标记，非空时显示在版本号后面
     */
    public static String versionTag = "";
    /**
     * Application context, set by getScreenParam.
     */
    public static Context context;

    private static int screenWidth;
    private static int screenHeight;

    /**
     * 记录屏幕宽高（px）与 application context
     */
    public static void getScreenParam(Activity activity) {
        // The application context, not the activity, is stored, so the static field does not keep
        // the activity alive.
        context = activity.getApplicationContext();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 设备号：首次使用时生成 UUID 并保存，之后一直返回同一个值
     */
    public static String getDeviceId() {
        String deviceId = SettingsPreferences.getDeviceId(context);
        // Makes and saves a random UUID only when the stored id is empty, so later calls return
        // the saved one.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            SettingsPreferences.setDeviceId(context, deviceId);
        }
        return deviceId;
    }

    /**
     * 公共请求头：设备号、平台与版本号
     */
    public static HashMap<String, String> getHeadMap() {
        // A new map on each call; on the first call, getDeviceId may also save a new id.
        HashMap<String, String> heads = new HashMap<>();
        heads.put("uuid", getDeviceId());
        heads.put("platform", "android");
        try {
            heads.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return heads;
    }
}

/*
 * Reads this package's version code and version name from the package manager, falling back to 0
 * or an empty string. It also starts the system installer for an apk file, using the uri that
 * StorageUtils returns.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 本应用的版本号、版本名，与打开系统安装界面安装下载好的安装包。
 */
public final class AppUtils {

    /**
     * 清单中的 versionCode，取不到时为 0
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 清单中的 versionName，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be missing from the manifest, in which case the package info holds
            // null.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开系统安装界面安装 apk。Android 7 起经 {@link MelnotixFileProvider}（authority 为 包名 + ".fileprovider"）
     * 给出 content:// 地址
     */
    public static void installAPK(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(StorageUtils.getUri(context, context.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

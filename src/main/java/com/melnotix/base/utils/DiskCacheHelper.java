/*
 * Builds the path of a named cache directory, using external cache when storage is mounted. It
 * also deletes WebView's cache databases and the cache directories under internal cache.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 磁盘缓存目录与 WebView 缓存清理
 */
public final class DiskCacheHelper {

    /**
     * 缓存目录（以分隔符结尾）：SD 卡可用时用外部缓存目录，否则用内部缓存目录
     */
    public static String getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so internal cache is
        // the fallback.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        String path = cacheDir.getPath() + File.separator + uniqueName;
        // Example: uniqueName "img" gives ".../cache/img/", and an empty name already ends with
        // the separator.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * 删除 WebView 的缓存数据库与缓存文件
     */
    public static void clearWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteFile(new File(context.getCacheDir(), "webviewCache"));
        deleteFile(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void deleteFile(File file) {
        // Children are deleted first because delete fails on a directory that isn't empty.
        // listFiles returns null for a plain or missing file, which then goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}

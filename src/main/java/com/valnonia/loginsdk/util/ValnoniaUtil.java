/*
 * Intent helpers for the login SDK. They find this process's name, open an authorization page by
 * URL with query parameters, or open an in-app web authorization activity with extras. Both start
 * helpers go through start. start checks that some activity can handle the Intent before launching
 * it, so a missing target becomes a false return instead of an exception.
 */
package com.valnonia.loginsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import java.util.List;
import java.util.Map;

public class ValnoniaUtil {

    /**
     * 当前进程名，即调用方应用的包名（主进程）；取不到时用 context 的包名
     */
    public static String getAppProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager or its process list may be null, and both cases fall through to the
        // package-name fallback.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            // Matches this process by pid, since the running list holds every process of the app,
            // not only this one.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * 以 url 加上 params 作查询参数，打开能处理该链接的页面（商城 app 的授权页）；没有能处理的页面时返回 false
     */
    public static boolean startIntent(Context context, String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // appendQueryParameter escapes each key and value, so params may hold characters that
            // are reserved in URLs.
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        // The new-task flag is needed because context may not be an Activity, and starting from a
        // non-activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    /**
     * 打开本应用内名为 className 的网页授权页，params 作为 extras；该页不存在时返回 false
     */
    public static boolean startWebAuthActivity(Context context, String className, Map<String, String> params) {
        Intent intent = new Intent();
        // Resolved in this app's own package, so className must be a fully qualified activity
        // class declared here.
        intent.setClassName(context, className);
        for (Map.Entry<String, String> e : params.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        // A null result means no installed activity matches; returning false spares startActivity
        // the ActivityNotFoundException it would throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtil.d("no activity for " + intent);
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}

/*
 * Looks up a package's launch Intent through PackageManager, to tell if an app is installed and to
 * open it.
 */
package com.valnonia.loginsdk.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /**
     * 该包的启动 Intent；未安装或没有启动页时为 null
     */
    public static Intent getLaunchAppIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}

/*
 * Keeps the push alias in a private SharedPreferences file under the key "alias". pushSetAlias
 * overwrites it, and removeAlias clears it only when the stored value equals the given user id.
 */
package com.melnotix.base.utils;

import android.content.Context;

/**
 * 推送别名：登录后以用户 id 作为推送别名，退出或切换用户时解除。
 * 这里没有可连接的推送服务，别名只记在本地（SharedPreferences "push_alias"）。
 */
public class PushAliasUtils {

    private static final String PREFS = "push_alias";

    public static void pushSetAlias(Context context, String userId) {
        // apply writes to disk in the background; reads through the same preferences see the new
        // value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", userId).apply();
    }

    public static void removeAlias(Context context, String userId) {
        // Clearing only on a match means a stale id from an earlier user leaves the current alias
        // in place; a null userId never clears anything.
        if (userId != null && userId.equals(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("alias", null))) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("alias").apply();
        }
    }
}

/*
 * Passes the request to unbind a user id from its push alias on to PushAliasUtils, with both
 * arguments unchanged.
 */
package com.melnotix.base.utils;

import android.content.Context;

/**
 * 推送别名
 */
public final class AliasUtils {

    /**
     * 解除用户 id 与推送别名的绑定（退出登录或切换用户时）
     */
    public static void removeAlias(Context context, String userId) {
        PushAliasUtils.removeAlias(context, userId);
    }
}

/*
 * One emptiness check backed by TextUtils.isEmpty; the private constructor keeps the class from
 * being instantiated.
 */
package com.melnotix.base.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * true when the string is neither null nor empty. Blank text such as " " counts as present.
     */
    public static boolean StringNotNull(String str) {
        return !TextUtils.isEmpty(str);
    }
}

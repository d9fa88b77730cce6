/*
 * Static string helpers: formatting a string resource with one argument, cutting and splicing
 * substrings, and null/empty checks for strings and collections.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;

/**
 * <p>File Description: String 通用类 </p>
 */
public final class StringUtils {

    /**
     * 获取R.string.xxx中的位置参数
     * 例如，  shop_money_desc="一共%1$s钱",返回值，就是 一共0.1钱
     */
    public static String getFormatString(Context cxt, int resourceId,
                                         String str) {
        // The resource text is the format pattern, so the string needs a placeholder such as %1$s
        // for str to appear.
        return String.format(cxt.getResources().getString(resourceId), str);
    }

    /**
     * 使用新字符串，替换原有字符串中的某一部分
     */
    public static String subStringReplace(String resource,
                                          int replaceBeginIndex, int replaceEndIndex, String replaceStr) {
        String result = "";
        if (TextUtils.isEmpty(resource)) {
            return result;
        } else {
            // Example: "abcdef", 2, 4, "XY" gives head "ab" and tail "ef", so the result is
            // "abXYef". An empty resource returns "" even when replaceStr is not empty.
            String subHead = subString(resource, 0, replaceBeginIndex, "");
            String subTail = subString(resource, replaceEndIndex,
                    resource.length(), "");
            return subHead + replaceStr + subTail;
        }

    }

    /**
     * 获取subStringExclude-tillIndex部分的字符串，如果原长度不大于所取长度，返回原始字符串；
     * 如果resource为空，则返回""
     *
     * @param subStringExclude 子串不包含的前面部分的长度
     * @param tillIndex        截取结束的位置
     * @param endString        截取后追加在末尾的字符串
     */
    public static String subString(String resource, int subStringExclude,
                                   int tillIndex, String endString) {
        String result = "";
        if (TextUtils.isEmpty(resource)) {
            return result;
        } else {
            // The whole string is returned when its length fits in the requested span. Otherwise
            // the slice plus endString is returned, so subString("abcdef", 0, 3, "...") gives
            // "abc...". Indices beyond the string's length make substring throw.
            if (resource.length() <= tillIndex - subStringExclude)
                return resource;
            else
                return resource.substring(subStringExclude, tillIndex)
                        + endString;
        }

    }

    /**
     * 获取前tillIndex个字符串，如果tillIndex不小于原长度，返回原始字符串； 如果resource为空，则返回""
     */
    public static String subString(String resource, int tillIndex,
                                   String endString) {
        // Counts from index 0, so tillIndex is the maximum number of characters kept.
        return subString(resource, 0, tillIndex, endString);
    }

    /**
     * 同 StringUtils2.StringNotNull：null 或空串为 false。
     */
    public static boolean StringNotNull(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * 同 StringUtils2.ListNotNull：null 或空集合为 false。
     */
    public static boolean ListNotNull(Collection<?> list) {
        return list != null && list.size() > 0;
    }

}

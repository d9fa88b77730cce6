/*
 * Converts strings to and from Base64 with Android's Base64 codec. decryptBASE64 reads and returns
 * UTF-8 text and gives null for null or empty input. encode and decode use the platform default
 * charset, and return the input unchanged when StringUtils2.StringNotNull rejects it or the codec
 * throws.
 */
package com.melnotix.base.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * BASE64编码工具类
 */
public final class Base64Utils {


    public static String decryptBASE64(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = text.getBytes("UTF-8");
            // Malformed Base64 raises IllegalArgumentException, which is not caught here and so
            // reaches the caller.
            byte[] afterDecode = Base64.decode(bytes, 0, bytes.length, Base64.DEFAULT);
            String s = new String(afterDecode, "UTF-8");
            return s;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 编码字符串
     *
     * @param value
     * @return
     */
    public static String encode(String value) {
        try {
            if (StringUtils2.StringNotNull(value)) {
                return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 解码字符串
     *
     * @param value
     * @return
     */
    public static String decode(String value) {
        try {
            if (StringUtils2.StringNotNull(value)) {
                return new String(Base64.decode(value, Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}

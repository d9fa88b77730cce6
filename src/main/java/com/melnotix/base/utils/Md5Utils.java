package com.melnotix.base.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * Computes an MD5 hex digest of text, optionally salted with a key wrapped in braces.
 */
public final class Md5Utils {

    /**
     * MD5
     *
     * @param cleartext text to hash
     * @param key       appended as "{key}" when not empty
     * @return lowercase hex md5, or null on error
     */
    public static final String MD5(String cleartext, String key) {

        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };

        try {
            String data = cleartext;
            if (!TextUtils.isEmpty(key)) {
                // With cleartext "abc" and key "k", the hashed text is "abc{k}". An empty or null
                // key adds nothing.
                data += "{" + key + "}";
            }
            byte[] btInput = data.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            // MD5 yields 16 bytes, and each byte becomes two hex chars, so the result is always 32
            // chars.
            char str[] = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The high nibble is written first. The mask drops the sign bits from byte
                // promotion, so byte 0xA3 gives "a3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure returns null, including a null cleartext with an empty key.
            return null;
        }
    }

}

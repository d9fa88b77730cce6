/*
 * Collects request parameters into a map the caller supplies, leaving out any pair with a null key
 * or value. The map is changed in place and nothing is returned.
 */
package com.melnotix.base.network.params;

import java.util.Map;

/**
 * 请求参数工具
 */
public final class ParamUtil {

    private ParamUtil() {
    }

    /**
     * Puts the pair only when key and value are both non-null, so a missing value is left out of
     * the request rather than sent as "null".
     */
    public static void putStringParams(Map<String, String> params, String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }
}

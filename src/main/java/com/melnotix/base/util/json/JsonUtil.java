/*
 * Parses JSON text into an object of a reflective Type, using one Gson instance shared by every
 * call. Gson is thread-safe, so callers on different threads can use it at the same time.
 */
package com.melnotix.base.util.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 解析工具
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * Parses json into the given type. Malformed json throws JsonSyntaxException; the callers
     * catch it and return null.
     */
    public static Object parseFromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}

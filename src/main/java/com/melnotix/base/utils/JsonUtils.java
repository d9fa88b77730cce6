/*
 * Thin wrappers over one Gson instance; the TypeToken overload passes the full generic type, so
 * the element types of lists survive deserialization.
 */
package com.melnotix.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 序列化与反序列化
 */
public final class JsonUtils {

    /**
     * Created once and shared by every call.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 泛型类型，例如 new TypeToken&lt;List&lt;Item&gt;&gt;() {}
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }
}

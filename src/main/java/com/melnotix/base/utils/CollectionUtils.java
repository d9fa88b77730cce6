/*
 * Tests that a map is both non-null and non-empty.
 */
package com.melnotix.base.utils;

import java.util.Map;

/**
 * 集合判空
 */
public final class CollectionUtils {

    /**
     * 非 null 且至少有一项时返回 true
     */
    public static boolean MapNotNull(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}

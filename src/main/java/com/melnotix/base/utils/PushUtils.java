package com.melnotix.base.utils;

/**
 * 推送别名，同 PushAliasUtils
 */
public final class PushUtils extends PushAliasUtils {
}

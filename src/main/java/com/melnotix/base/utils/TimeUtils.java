/*
 * Formats epoch milliseconds with SimpleDateFormat patterns and parses the seconds pattern back.
 * Every call builds a new formatter in the device's default time zone and locale, so the same
 * number gives different text in different zones.
 */
package com.melnotix.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳（毫秒）与日期文本的转换
 */
public final class TimeUtils {

    /**
     * Month-day with 24-hour time, for callers that pass it to covertDateToString(long, String).
     */
    public static final String TIME_FORMAT = "MM-dd HH:mm";

    /**
     * 毫秒转 "yyyy-MM-dd"
     */
    public static String covertDateToString(long time) {
        return covertDateToString(time, "yyyy-MM-dd");
    }

    public static String covertDateToString(long time, String format) {
        // SimpleDateFormat keeps mutable state, so building one per call means no formatter is
        // shared between threads. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * 毫秒转 "yyyy-MM-dd HH:mm"
     */
    public static String covertDateToString2(long time) {
        return covertDateToString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 毫秒转 "yyyy-MM-dd HH:mm:ss"，日期与时间以空格分开，可再由 getMilliSecondTime 解析
     */
    public static String covertDateToSpanceString2(long time) {
        return covertDateToString(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒，无法解析时返回 0
     */
    public static long getMilliSecondTime(String time) {
        try {
            // A round trip with covertDateToSpanceString2 keeps only whole seconds, so a time
            // ending in 123 ms comes back ending in 000. Text that does not match the pattern
            // gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}

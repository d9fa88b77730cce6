/*
 * Static helpers built on SimpleDateFormat with the device's default time zone. They format
 * millisecond timestamps, parse date strings back into timestamps and compare two minute-precision
 * date strings. They also test gaps in whole hours or minutes and check whether two instants fall
 * on the same calendar day in a given zone. Each call builds its own formatter.
 */
package com.valnonia.live.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间处理
 *
 */
public final class DateUtils {
    /**
     * 时间戳转时间
     */
    public static String stampToDate(String timeStamp) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The string must be decimal milliseconds; anything else throws NumberFormatException.
        long lt = new Long(timeStamp);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将日期时间转换为时间戳
     */
    public static long getString2Date(String date, String matchStr) {
        SimpleDateFormat format = new SimpleDateFormat(matchStr, Locale.getDefault());
        // If parsing fails, the current time is returned instead of an error value.
        Date d = new Date();
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }


    /**
     * 比较两个时间：1 后者早于前者，2 相等，3 后者晚于前者，解析失败为0
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int res = 0;
        try {
            Date begin = dfs.parse(startTime);
            Date end = dfs.parse(endTime);
            // For example, start 10:00 and end 09:30 on the same day give 1; if either string
            // fails to parse, res stays 0.
            if (end.getTime() < begin.getTime()) {
                res = 1;
            } else if (end.getTime() == begin.getTime()) {
                res = 2;
            } else if (end.getTime() > begin.getTime()) {
                res = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 两个时间相差的整小时数是否小于12
     */
    public static boolean getTimehour(long begin, long end) {
        // Integer division truncates: a gap of 11 h 59 min gives 11, so the result is true. Any
        // negative gap, with end before begin, is also true.
        long hour = (end - begin) / (60 * 60 * 1000);
        if (hour < 12)
            return true;
        return false;

    }

    /**
     * 两个时间相差的整小时数是否小于给定小时数
     */
    public static boolean getTimehour(long begin, long end, int hours) {
        long hour = (end - begin) / (60 * 60 * 1000);
        if (hour < hours)
            return true;
        return false;

    }

    /**
     * 两个时间相差是否不少于半个小时
     */
    public static boolean getTimeMinute(long begin, long end) {
        // A gap of 29 min 59 s truncates to 29 and gives false; exactly 30 min gives true.
        long mmin = (end - begin) / (60 * 1000);
        if (mmin >= 30)
            return true;
        return false;

    }

    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public static String getTimess(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 返回当前时间的对应显示格式
     *
     * @param time 时间戳
     */
    public static String covertDateToString(long time) {
        return covertDateToString(time, "MM月dd日 HH:mm");
    }

    /**
     * 返回当前时间的对应显示格式
     *
     * @param time 时间戳
     */
    public static String covertDateToYearAndMonthString(long time) {
        return covertDateToString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 返回当前时间的对应显示格式
     *
     * @param time 时间戳
     */
    public static String covertDateToHourString(long time) {
        return covertDateToString(time, "HH:mm");
    }

    public static String covertDateToString(long date, String FormatParam) {
        SimpleDateFormat format = new SimpleDateFormat(FormatParam);
        long time = date;
        String Stime = format.format(new Date(time));
        return Stime;
    }

    public static boolean isSameDay(long timestamp1, long timestamp2, TimeZone timeZone) {
        long interval = timestamp1 - timestamp2;
        // Both instants must be under 24 h apart and share a local day number. For example, at
        // UTC+8 the times 23:30 and 00:30 an hour later are close enough, but their day numbers
        // differ, so the result is false.
        return interval < MILLIS_IN_DAY && interval > -1L * MILLIS_IN_DAY && getDayNumber(timestamp1, timeZone) == getDayNumber(timestamp2, timeZone);
    }

    private static final long MILLIS_IN_DAY = 1000L * 60L * 60L * 24L;

    private static long getDayNumber(long timestamp, TimeZone timeZone) {
        // getOffset includes daylight saving at that instant, so the day number follows the zone's
        // rules on that date.
        long tzOffset = timeZone.getOffset(timestamp);
        return (timestamp + tzOffset) / MILLIS_IN_DAY;
    }

}

/*
 * A mutable year-month-day value whose month counts from 1. modifyMonth and toCalendar convert
 * between it and java.util.Calendar, and equals and hashCode let the calendar views compare dates
 * by value.
 */
package com.alrelia.dingdingcalendarview.model;

import java.util.Calendar;

/**
 * A day of the calendar. month counts from 1 (March is 3), unlike java.util.Calendar.
 */
public class CalendarDate {
    public int year;
    public int month;
    public int day;

    public CalendarDate() {
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The date as the dialog shows it, e.g. "2020年6月8日".
     */
    public String lintToString() {
        return year + "年" + month + "月" + day + "日";
    }

    /**
     * The same day of the month offset months away, e.g. 2020-01-31 plus 1 gives 2020-02-29:
     * a day past the end of the target month becomes its last day.
     */
    public CalendarDate modifyMonth(int offset) {
        // Starting from day 1 keeps Calendar.add from spilling a long day into the following
        // month; the day is clamped afterwards. Example: 2020-03-31 minus 1 gives 2020-02-29.
        Calendar calendar = toCalendar(1);
        calendar.add(Calendar.MONTH, offset);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, Math.min(day, lastDay));
    }

    /**
     * A Calendar at the start of the given day of this date's month.
     */
    public Calendar toCalendar(int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the result is midnight, with every field taken
        // from this date.
        calendar.clear();
        // month - 1 turns the 1-based month into Calendar's 0-based month.
        calendar.set(year, month - 1, dayOfMonth);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Equal dates get equal hashes, as equals requires; e.g. 2020-06-08 gives (2020 * 12 + 6)
        // * 31 + 8 = 751634.
        return (year * 12 + month) * 31 + day;
    }
}

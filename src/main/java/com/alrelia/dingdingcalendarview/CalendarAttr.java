/*
 * Holds the calendar's display options; the private constructor blocks instances, so only the
 * nested CalendayType enum is used.
 */
package com.alrelia.dingdingcalendarview;

/**
 * Display options of the calendar.
 */
public final class CalendarAttr {

    private CalendarAttr() {
    }

    /**
     * What one page of the calendar shows: MONTH is a whole month, one row per week.
     */
    public enum CalendayType {
        MONTH
    }
}

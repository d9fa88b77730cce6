package com.alrelia.dingdingcalendarview.listener;

import com.alrelia.dingdingcalendarview.model.CalendarDate;

/**
 * Taps on the calendar's days.
 */
public interface DateSelectListener {

    /**
     * A day was picked; month counts from 1.
     */
    void onSelectDate(CalendarDate date);

    /**
     * The picked day lies in the month before (-1) or after (1) the page shown, so the pager
     * should move by that many pages. onSelectDate has already been called for the day.
     */
    void onSelectOtherMonth(int offset);
}

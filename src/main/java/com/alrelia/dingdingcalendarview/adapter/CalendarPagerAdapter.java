/*
 * Feeds a ViewPager with month pages that all share one selected date. A tap on any cell goes to
 * selectDate, which stores the date, redraws every page that holds a position and then tells the
 * DateSelectListener. Each page keeps its position in its view tag. showPage sets the tag and
 * destroyItem clears it. selectDate uses the tag to find the live pages, and destroyItem uses it
 * to leave alone a page that has already been reused.
 */
package com.alrelia.dingdingcalendarview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alrelia.dingdingcalendarview.CalendarAttr;
import com.alrelia.dingdingcalendarview.listener.DateSelectListener;
import com.alrelia.dingdingcalendarview.model.CalendarDate;
import com.alrelia.dingdingcalendarview.view.CalendarDayView;
import com.alrelia.dingdingcalendarview.view.CalendarPageView;

import java.util.ArrayList;

/**
 * An endless row of month pages. Position START_POSITION shows the month of the seed date, and
 * each position further is a month later (each one back a month earlier). A few page views are
 * reused: position p is shown by page p % count.
 */
public class CalendarPagerAdapter extends PagerAdapter {
    /**
     * The position the pager is put on at start (the dialog calls setCurrentItem(1000)).
     */
    public static final int START_POSITION = 1000;

    /**
     * Filled once in the constructor. pageCount must be at least 1, because instantiateItem picks
     * a page by position % pagers.size().
     */
    private final ArrayList<CalendarPageView> pagers = new ArrayList<>();
    private final DateSelectListener listener;
    private final CalendarDate seedDate;
    /**
     * Starts as seedDate and is replaced on each tap; its day of month decides which day every
     * page stands for.
     */
    private CalendarDate selectedDate;

    /**
     * @param calendarType what a page shows; MONTH is the only kind
     * @param seedDate  the date shown selected at start; its month is the page at START_POSITION
     * @param pageCount how many page views to make; 3 covers the page shown and one on each side
     */
    public CalendarPagerAdapter(Context context, DateSelectListener listener, CalendarAttr.CalendayType calendarType,
                                CalendarDayView dayView, CalendarDate seedDate, int pageCount) {
        this.listener = listener;
        this.seedDate = seedDate;
        this.selectedDate = seedDate;
        CalendarPageView.OnDayClickListener dayClick = new CalendarPageView.OnDayClickListener() {
            @Override
            public void onDayClick(CalendarDate date, int monthOffset) {
                selectDate(date, monthOffset);
            }
        };
        for (int i = 0; i < pageCount; i++) {
            pagers.add(new CalendarPageView(context, dayView, dayClick));
        }
    }

    public ArrayList<CalendarPageView> getPagers() {
        return pagers;
    }

    /**
     * Marks the day on every page, then tells the listener; a day of a neighbouring month also
     * asks for the pager to move there.
     */
    private void selectDate(CalendarDate date, int monthOffset) {
        selectedDate = date;
        for (CalendarPageView page : pagers) {
            // Pages with no Integer tag show no position and are skipped; instantiateItem redraws
            // them when they are next used.
            if (getPagePosition(page) >= 0) {
                showPage(page, getPagePosition(page));
            }
        }
        // onSelectDate always comes first, so a listener that moves the pager in
        // onSelectOtherMonth already has the new date.
        listener.onSelectDate(date);
        if (monthOffset != 0) {
            listener.onSelectOtherMonth(monthOffset);
        }
    }

    private static int getPagePosition(CalendarPageView page) {
        Object tag = page.getTag();
        return tag instanceof Integer ? (Integer) tag : -1;
    }

    private void showPage(CalendarPageView page, int position) {
        // The month comes from seedDate, not selectedDate, so a position always maps to the same
        // month. Example: seed 2020-01-15, selected day 31, position 1001 gives CalendarDate(2020,
        // 1, 31).modifyMonth(1), which is 2020-02-29. modifyMonth counts from day 1, so a day too
        // large for the seed month does no harm.
        CalendarDate month = new CalendarDate(seedDate.year, seedDate.month, selectedDate.day)
                .modifyMonth(position - START_POSITION);
        page.setTag(position);
        page.showMonth(month, selectedDate);
    }

    @Override
    public int getCount() {
        // The count is effectively endless; starting at START_POSITION leaves 1000 months of
        // paging back.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three pages, positions 999, 1000 and 1001 use pages 0, 1 and 2. Moving on to 1002
        // takes page 0 again, even if position 999 has not yet been destroyed.
        CalendarPageView page = pagers.get(position % pagers.size());
        // The view may still be attached for the position it showed before; it moves here.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        showPage(page, position);
        container.addView(page);
        return page;
    }

    /**
     * A page already reused for another position stays attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CalendarPageView page = (CalendarPageView) object;
        // Example: page 0, retagged to 1002, is later destroyed for 999. The tag no longer
        // matches, so the page stays in the container.
        if (getPagePosition(page) == position) {
            container.removeView(page);
            page.setTag(null);
        }
    }
}

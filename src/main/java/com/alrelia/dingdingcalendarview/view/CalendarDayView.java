/*
 * Builds the calendar's day cells from one layout resource and binds a date into each. The pattern
 * instance is measured in its constructor, so a page can read the natural height of one cell.
 * Every real cell is a copy() of it, because one view can have only one parent. bind stores the
 * date that a page's click listener reads back with getDate.
 */
package com.alrelia.dingdingcalendarview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrelia.dingdingcalendarview.R;
import com.alrelia.dingdingcalendarview.model.CalendarDate;

/**
 * One day cell of the calendar, built from a layout that holds a TextView with the id date. The
 * instance given to the adapter is the pattern: each page makes its cells with copy().
 */
public class CalendarDayView extends FrameLayout {
    private static final int COLOR_DAY = 0xff333333;
    private static final int COLOR_OTHER_MONTH = 0xffcccccc;
    private static final int COLOR_TODAY = 0xff2eb6aa;
    private static final int COLOR_SELECTED = 0xffffffff;

    /**
     * Kept so that copy() can inflate the same layout.
     */
    private final int layoutResource;
    private final TextView dateText;
    /**
     * Null until the first bind.
     */
    private CalendarDate date;

    /**
     * Inflates the layout and measures it at once, so getMeasuredHeight() gives the height of one
     * cell (the layout's own height) before anything is laid out.
     */
    public CalendarDayView(Context context, int layoutResource) {
        super(context);
        this.layoutResource = layoutResource;
        // attachToRoot true makes the inflated layout a child of this FrameLayout, so the
        // findViewById below searches inside it.
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        dateText = findViewById(R.id.date);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * A new cell from the same layout.
     */
    public CalendarDayView copy() {
        return new CalendarDayView(getContext(), layoutResource);
    }

    /**
     * Shows the day number. A selected day is drawn selected (the layout's selected background)
     * in white; otherwise today is green and days of the neighbouring months are grey.
     */
    public void bind(CalendarDate date, boolean otherMonth, boolean today, boolean selected) {
        this.date = date;
        dateText.setText(String.valueOf(date.day));
        dateText.setSelected(selected);
        // The order matters: selected beats other-month, which beats today, so a selected today is
        // drawn in the selected colour.
        if (selected) {
            dateText.setTextColor(COLOR_SELECTED);
        } else if (otherMonth) {
            dateText.setTextColor(COLOR_OTHER_MONTH);
        } else if (today) {
            dateText.setTextColor(COLOR_TODAY);
        } else {
            dateText.setTextColor(COLOR_DAY);
        }
    }

    public CalendarDate getDate() {
        return date;
    }
}

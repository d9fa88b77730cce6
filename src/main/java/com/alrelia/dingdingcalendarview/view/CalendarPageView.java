/*
 * Shows one month as a grid of day cells, and the pager adapter reuses the page for different
 * months. All 42 cells are made once in the constructor. showMonth rebinds them, hides the rows
 * the month does not need and updates rows. onMeasure and onLayout then split the page into that
 * many rows. A tap on a cell reports its date, with compareMonth measured against the seedDate of
 * the last showMonth.
 */
package com.alrelia.dingdingcalendarview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alrelia.dingdingcalendarview.model.CalendarDate;

import java.util.Calendar;

/**
 * One month of the calendar: a grid of 7 columns (Sunday first) and one row per week the month
 * touches (4 to 6), padded with the last days of the month before and the first of the month
 * after. The rows share the page's height.
 */
public class CalendarPageView extends ViewGroup {
    private static final int COLUMNS = 7;
    private static final int MAX_ROWS = 6;

    /**
     * Always 42 cells, enough for 6 rows; rows that are not needed are set to GONE, not removed.
     */
    private final CalendarDayView[] cells = new CalendarDayView[COLUMNS * MAX_ROWS];
    /**
     * Measured height of the pattern cell, used when the parent does not fix the page's height.
     */
    private final int cellHeight;
    private int rows = MAX_ROWS;
    private CalendarDate seedDate;

    /**
     * Called with the tapped day and its month relative to this page: -1 before, 0 this month,
     * 1 after.
     */
    public interface OnDayClickListener {
        void onDayClick(CalendarDate date, int monthOffset);
    }

    public CalendarPageView(Context context, CalendarDayView dayView, final OnDayClickListener listener) {
        super(context);
        cellHeight = dayView.getMeasuredHeight();
        for (int i = 0; i < cells.length; i++) {
            final CalendarDayView cell = dayView.copy();
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalendarDate date = cell.getDate();
                    // The date and compareMonth are both read at tap time, so a rebound cell needs
                    // no new listener.
                    listener.onDayClick(date, compareMonth(date));
                }
            });
            cells[i] = cell;
            addView(cell);
        }
    }

    /**
     * The date this page stands for: its month, on the selected day of the month (or the month's
     * last day when that is shorter).
     */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /**
     * Shows the month of seedDate with selectedDate marked.
     */
    public void showMonth(CalendarDate seedDate, CalendarDate selectedDate) {
        this.seedDate = seedDate;
        Calendar first = seedDate.toCalendar(1);
        // Number of previous-month days shown before day 1, since the first column is Sunday.
        int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The cells needed, divided by 7 and rounded up. A 31-day month starting on Saturday gives
        // (6 + 31 + 6) / 7 = 6 rows; a 28-day month starting on Sunday gives 4.
        rows = (leading + daysInMonth + COLUMNS - 1) / COLUMNS;

        Calendar now = Calendar.getInstance();
        CalendarDate today = new CalendarDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        Calendar day = (Calendar) first.clone();
        // Steps back to the Sunday on or before day 1; Calendar.add carries over month and year
        // changes.
        day.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < cells.length; i++) {
            CalendarDate date = new CalendarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            cells[i].bind(date, compareMonth(date) != 0, date.equals(today), date.equals(selectedDate));
            // Hidden cells are still bound, so every cell always holds a date.
            cells[i].setVisibility(i < rows * COLUMNS ? VISIBLE : GONE);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The row count, and with it the natural height, may have changed.
        requestLayout();
    }

    private int compareMonth(CalendarDate date) {
        // Counting months as year * 12 + month makes year ends work: December 2019 against January
        // 2020 gives 24240 - 24241 = -1.
        int diff = (date.year * 12 + date.month) - (seedDate.year * 12 + seedDate.month);
        return Integer.signum(diff);
    }

    /**
     * Takes the width given; the height is the exact height given, else one cell height per row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : cellHeight * rows;
        int cellWidth = width / COLUMNS;
        // Integer division can leave a few pixels unused at the bottom, and likewise at the right.
        int rowHeight = height / rows;
        for (CalendarDayView cell : cells) {
            if (cell.getVisibility() != GONE) {
                cell.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int rowHeight = (b - t) / rows;
        // Coordinates are relative to this view, so l and t serve only for the size; cells past
        // rows * 7 are GONE and are not laid out.
        for (int i = 0; i < rows * COLUMNS; i++) {
            int left = (i % COLUMNS) * cellWidth;
            int top = (i / COLUMNS) * rowHeight;
            cells[i].layout(left, top, left + cellWidth, top + rowHeight);
        }
    }
}

/*
 * Shows a full-screen dialog for picking a date and a time, then reports the choice to a listener.
 * A caller sets a start calendar, an estimate in minutes and a listener before showing it. When
 * the view is built, setNewData adds the estimate to the start time and fills the hour and minute
 * pickers. A paging month calendar and the two pickers update the shared selectedCalendar and time
 * labels, and the ll_date and ll_hour headers swap between the date panel and the time panel.
 * Confirming formats the date and time, parses them into epoch milliseconds and passes all three
 * to the listener.
 */
package com.alrelia.dingdingcalendarview;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alrelia.dingdingcalendarview.adapter.CalendarPagerAdapter;
import com.alrelia.dingdingcalendarview.listener.DateSelectListener;
import com.alrelia.dingdingcalendarview.model.CalendarDate;
import com.alrelia.dingdingcalendarview.view.CalendarDayView;
import com.alrelia.dingdingcalendarview.view.CalendarPageView;
import com.alrelia.dingdingcalendarview.widget.DatePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * The one date the dialog works on: set by setSelectedCalender or defaulted to now in
     * setNewData, moved forward for the estimate, overwritten by calendar taps, and read on
     * confirm.
     */
    Calendar selectedCalendar;

    /**
     * Position of the pager page on screen, kept by onPageSelected so onSelectOtherMonth can move
     * relative to it.
     */
    int pageIndex;
    CalendarPagerAdapter calendarAdapter;
    TextView tvSelDate;
    TextView tvSelTime;
    String selectedHour = "00";
    String selectedMinute = "00";
    ViewPager viewPagerCalendar;
    private View vWidget;
    private View yearMonthIndicator;
    private View timeIndicator;
    private LinearLayout llYearMonth;
    private LinearLayout llHour;
    private TextView tvOk;
    private TextView tvCancel;
    private LinearLayout llDate;
    private LinearLayout llTime;
    private ArrayList<String> hours;

    private ArrayList<String> minutes;
    private DatePickerView pickerHour;
    private DatePickerView pickerMinute;

    private CalendarDialogFragment.TimeSelectListener selTimeListener;
    /**
     * Minutes added to the start time in setNewData, so it must be set before the view is created
     * to affect the first display.
     */
    private int estimatedMinutes;
    private int hour;
    private int minute;


    /**
     * Only calendars after the epoch are kept; otherwise the previous value stays, and a null one
     * later becomes the current time. The instance itself is stored, so the caller's Calendar is
     * changed by the day roll-over and date taps below.
     */
    public final void setSelectedCalender(Calendar calendar) {
        if (calendar.getTimeInMillis() > 0) {
            this.selectedCalendar = calendar;
        }
    }

    public final void setSelTimeListener(CalendarDialogFragment.TimeSelectListener selTimeListener) {
        this.selTimeListener = selTimeListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the dialog theme from resources.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The translucent status flag exists only from API 19 on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touches outside do not cancel; the v_widget view handles dismissal instead.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_fragment_ding_calendar_view, container, false);
        Window win = getDialog().getWindow();

        // Makes the window transparent, edge to edge and full screen so the layout draws its own
        // backdrop.
        if (win != null) {
            win.setBackgroundDrawableResource(R.color.transparent);
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }

        //init view
        vWidget = view.findViewById(R.id.v_widget);
        tvCancel = view.findViewById(R.id.tv_cancel);
        vWidget.setOnClickListener(this);

        tvSelDate = view.findViewById(R.id.tv_sel_date);
        yearMonthIndicator = view.findViewById(R.id.v_year_month_indicator);
        llDate = view.findViewById(R.id.ll_date);
        llYearMonth = view.findViewById(R.id.ll_year_month);

        tvSelTime = view.findViewById(R.id.tv_sel_pm);
        timeIndicator = view.findViewById(R.id.v_time_indicator);
        llHour = view.findViewById(R.id.ll_hour);
        tvOk = view.findViewById(R.id.tv_ok);

        viewPagerCalendar = view.findViewById(R.id.view_pager_calendar);
        pickerHour = view.findViewById(R.id.pickerHour);
        pickerMinute = view.findViewById(R.id.pickerMinute);
        llTime = view.findViewById(R.id.ll_time);


        //init event
        llDate.setOnClickListener(this);
        llHour.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        tvCancel.setOnClickListener(this);

        // Must run after every findViewById above, because it writes to the labels, the OK text
        // and the pickers.
        setNewData();

        //add calendar
        CalendarDayView calendarView = new CalendarDayView(getActivity(), R.layout.widget_calendar_day_view);

        CalendarDate date = new CalendarDate();
        date.setYear(selectedCalendar.get(Calendar.YEAR));
        // CalendarDate months are 1 to 12, while Calendar.MONTH is 0 to 11, hence the +1 here and
        // the -1 when reading back.
        date.setMonth(selectedCalendar.get(Calendar.MONTH) + 1);
        date.setDay(selectedCalendar.get(Calendar.DAY_OF_MONTH));
        calendarAdapter = new CalendarPagerAdapter(getActivity(),
                new DateSelectListener() {
                    @Override
                    public void onSelectDate(CalendarDate date) {
                        // A tapped day updates the label and selectedCalendar's year, month and
                        // day, keeping its hour and minute, then moves the user on to choosing a
                        // time.
                        tvSelDate.setText(date.lintToString());
                        selectedCalendar.set(Calendar.YEAR, date.year);
                        selectedCalendar.set(Calendar.MONTH, date.month - 1);
                        selectedCalendar.set(Calendar.DAY_OF_MONTH, date.day);

                        showTimePanel();
                    }

                    @Override
                    public void onSelectOtherMonth(int offset) {
                        //偏移的页数
                        viewPagerCalendar.setCurrentItem(pageIndex + offset);
                    }
                }, CalendarAttr.CalendayType.MONTH,
                calendarView,
                date,
                3);
        // The time panel and the pager both get five times the day view's measured height, so
        // swapping panels keeps the same size.
        int height = calendarView.getMeasuredHeight() * 5;

        //change view height
        ViewGroup.LayoutParams lp = llTime.getLayoutParams();
        lp.height = height;
        llTime.setLayoutParams(lp);

        lp = viewPagerCalendar.getLayoutParams();
        lp.height = height;
        viewPagerCalendar.setLayoutParams(lp);

        viewPagerCalendar.setAdapter(calendarAdapter);
        viewPagerCalendar.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float offset) {
                // Pages fade as they slide: offset 0 gives alpha 1, offset 0.75 gives sqrt(0.25) =
                // 0.5, and a page fully off screen gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(offset)));
            }
        });

        viewPagerCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                ArrayList<CalendarPageView> pagers = calendarAdapter.getPagers();
                if (pagers != null && pagers.size() > 0) {
                    // The adapter's page views are reused in a cycle, so the pager position is
                    // reduced modulo their count; with 3 views, position 1001 uses view 2.
                    CalendarPageView calendarPageView = pagers.get(position % pagers.size());
                    CalendarDate seedDate = calendarPageView.getSeedDate();
                    if (seedDate != null) {
                        tvSelDate.setText(seedDate.lintToString());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starting at a high position leaves room to swipe back through earlier months as well as
        // forward.
        viewPagerCalendar.setCurrentItem(1000);

        pickerHour.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedHour = text;

                // The minute is passed through twoDigits so the label keeps the form hour:mm.
                tvSelTime.setText(selectedHour + ":" + twoDigits(Integer.valueOf(selectedMinute)));
            }
        });

        pickerMinute.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedMinute = text;

                tvSelTime.setText(selectedHour + ":" + selectedMinute);
            }
        });

        return view;
    }

    public final void setEstimatedTime(int estimatedTime) {
        this.estimatedMinutes = estimatedTime;
    }

    /**
     * Derives the first date and time from selectedCalendar plus estimatedMinutes and writes them
     * to the labels, the selectedHour and selectedMinute fields and the pickers.
     */
    public final void setNewData() {
        if (selectedCalendar == null) {
            selectedCalendar = Calendar.getInstance();
        }

        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int currentMinute = selectedCalendar.get(Calendar.MINUTE);
        // Adds the estimate to the current minute and carries whole hours. At 14:50 with an
        // estimate of 20, totalMinute is 70, giving hour 15 and minute 10.
        int totalMinute = currentMinute + estimatedMinutes;
        String date = String.valueOf(year) + "年" + month + "月" + day + "日";
        if (totalMinute >= 60) {
            hour = selectedCalendar.get(Calendar.HOUR_OF_DAY) + totalMinute / 60;
            minute = totalMinute % 60;
            // Whole days are carried into the calendar and the date text is rebuilt from it: 23:50
            // plus 20 gives hour 24, which adds one day and leaves hour 0.
            if (hour >= 24) {
                selectedCalendar.add(Calendar.DAY_OF_MONTH, hour / 24);
                hour %= 24;
                date = String.valueOf(selectedCalendar.get(Calendar.YEAR)) + "年" + (selectedCalendar.get(Calendar.MONTH) + 1) + "月" + selectedCalendar.get(Calendar.DAY_OF_MONTH) + "日";
            }
        } else {
            date = String.valueOf(year) + "年" + month + "月" + day + "日";
            hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            minute = totalMinute;
        }

        this.tvSelDate.setText(date);
        this.tvSelTime.setText(hour + ":" + twoDigits(minute));
        selectedHour = String.valueOf(hour);
        selectedMinute = twoDigits(minute);
        this.tvOk.setText("确定");
        fillTimeLists();
        this.pickerHour.setData(hours);
        // The picker entries are zero padded, so the selection uses the padded form, for example
        // 07 for hour 7.
        this.pickerHour.setSelected(twoDigits(hour));
        this.pickerMinute.setData(minutes);
        this.pickerMinute.setSelected(twoDigits(minute));
        // The lists always hold 24 and 60 entries, so both pickers are scrollable.
        this.pickerHour.setCanScroll(hours.size() > 1);
        this.pickerMinute.setCanScroll(minutes.size() > 1);
    }

    /**
     * Reuses and clears the lists first, so repeated setNewData calls do not add duplicate
     * entries; hours run 00 to 23 and minutes 00 to 59.
     */
    private void fillTimeLists() {
        if (hours == null) {
            hours = new ArrayList<>();
        }
        hours.clear();
        if (minutes == null) {
            minutes = new ArrayList<>();
        }
        minutes.clear();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        for (int j = 0; j < 60; j++) {
            minutes.add(String.format("%02d", j));
        }
    }

    /**
     * Values below 10 get a leading zero: 5 gives 05, while 12 stays 12.
     */
    private static String twoDigits(int value) {
        if (value < 10) {
            StringBuilder sb = new StringBuilder("0");
            sb.append(value);
            return sb.toString();
        } else {
            return String.valueOf(value);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_date) {
            yearMonthIndicator.setVisibility(View.VISIBLE);
            llYearMonth.setVisibility(View.VISIBLE);

            timeIndicator.setVisibility(View.INVISIBLE);
            llTime.setVisibility(View.INVISIBLE);
        } else if (id == R.id.ll_hour) {
            showTimePanel();
        } else if (id == R.id.tv_ok) {
            // The date comes from selectedCalendar and the time from the label, and they are
            // joined as yyyy-MM-dd HH:mm for parsing.
            String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(selectedCalendar.getTime());
            String selectedTime = tvSelTime.getText().toString();
            // The dialog closes on confirm only when a listener has been set.
            if (selTimeListener != null) {
                Long millis = getTimestamp(selectedDate + " " + selectedTime);
                selTimeListener.selTimeCallBack(selectedDate, selectedTime, millis);
                dismiss();
            }
        } else if (id == R.id.v_widget) {
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm in the default time zone into epoch milliseconds; text that cannot
     * be parsed gives null after printing the stack trace.
     */
    public final Long getTimestamp(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Removes this fragment in its own transaction before showing it again under the tag; any
     * exception is printed, and if it comes from the removal the dialog is not shown.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the year-month panel and its indicator and shows the time panel, the reverse of the
     * ll_date branch in onClick.
     */
    void showTimePanel() {
        this.yearMonthIndicator.setVisibility(View.INVISIBLE);
        this.llYearMonth.setVisibility(View.INVISIBLE);
        this.timeIndicator.setVisibility(View.VISIBLE);
        this.llTime.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the confirmed date text, the time text and their epoch milliseconds.
     */
    public interface TimeSelectListener {
        void selTimeCallBack(String selDate, String selTime, long millis);
    }
}

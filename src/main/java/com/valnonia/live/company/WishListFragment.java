/*
 * Shows a paged list of wish orders filtered by an optional start and end time, under a header
 * that holds the two time pickers plus query and reset buttons. Picking a time only stores it; the
 * list reloads when query or reset is tapped. Each load sends the current page index, the last
 * refreshTime and both times to getOrderList, and WishListCallback appends the result. Tapping a
 * row opens the wish detail screen with the order's soCode.
 */
package com.valnonia.live.company;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrelia.dingdingcalendarview.CalendarDialogFragment;
import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.valnonia.live.R;
import com.valnonia.live.adapter.WishListAdapter;
import com.valnonia.live.api.OrderApi;
import com.valnonia.live.bean.OrderListBean;
import com.valnonia.live.enums.OrderTypeEnum;

import java.util.Calendar;
import java.util.HashMap;

import xrecycleview.OnRecycleViewItemClick;

public final class WishListFragment extends PagedListFragment implements View.OnClickListener {
    /**
     * A time of zero means the bound is unset; reset returns both times to zero.
     */
    private long startTime = 0l;
    private long endTime = 0l;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Package-visible so WishListCallback can store each response's refresh time, which the next
     * request sends back.
     */
    long refreshTime = 0l;
    private WishListAdapter adapter2;
    private boolean needFirstRefresh=false;

    public WishListFragment() {
    }

    /**
     * Stores the value that isNeedFirstRefresh reports; the no-argument constructor leaves it
     * false.
     */
    public WishListFragment(boolean needFirstRefresh) {
        this.needFirstRefresh=needFirstRefresh;
    }

    @Override
    public final boolean isNeedFirstRefresh() {
        return needFirstRefresh;
    }

    public final BaseRecyclerAdapter initAdapter() {
        adapter2= new WishListAdapter(this.getContext(), 1, new OnRecycleViewItemClick<OrderListBean>() {
            public void onRecycleItemClick(OrderListBean bean, int position) {
                HashMap map = new HashMap();
                map.put("soCode", bean.getSoCode());
                startClass(R.string.WishDetailActivity, map);
            }
        });
        return adapter2;
    }

    @Override
    public final Drawable initDividerDrawable() {
        return null;
    }

    /**
     * Starts again from page zero and clears loadingToEnd, so a new query begins at the first page
     * even after the end of the list was reached.
     */
    public final void onRefresh(boolean isRefresh) {
        pageIndex = 0;
        loadingToEnd = false;
        loadListData(isRefresh);
    }

    public final void afterViews() {
        super.afterViews();

        // Inflated with recycleView as its parent but not attached, so it takes its layout params
        // from it; addHeaderView then places it above the rows.
        View headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.rv_header_wish, recycleView, false);
        headerView.findViewById(R.id.ll_start_time).setOnClickListener(this);
        headerView.findViewById(R.id.ll_end_time).setOnClickListener(this);
        headerView.findViewById(R.id.tv_query).setOnClickListener(this);
        headerView.findViewById(R.id.tv_reset).setOnClickListener(this);
        startTimeView = (TextView) headerView.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) headerView.findViewById(R.id.tv_close_time);
        recycleView.addHeaderView(headerView);

    }

    @Override
    public final void loadListData(boolean isRefresh) {
        super.loadListData(isRefresh);
        // Each request asks for 10 rows at the current pageIndex, with the ALL status and both
        // time bounds; the dialog flag follows isRefresh.
        ModelCallback callback = new WishListCallback(this, new CommonListMode(new OrderListBean()), this);
        callback.setNeedDialog(isRefresh);
        (new OrderApi(callback)).getOrderList(this.getToken(), OrderTypeEnum.ALL.getStatus(), "3", String.valueOf(10), String.valueOf(this.pageIndex), String.valueOf(this.refreshTime), this.startTime, this.endTime);
    }

    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_end_time: {
                showDatePicker(2);
                break;
            }
            case R.id.ll_start_time: {
                showDatePicker(1);
                break;
            }
            case R.id.tv_query: {
                onRefresh();
                break;
            }
            // Reset clears both bounds and their labels, then reloads without a time filter.
            case R.id.tv_reset: {
                startTime = 0l;
                endTime = 0l;
                startTimeView.setText("");
                endTimeView.setText("");
                onRefresh();
                break;
            }
        }
    }

    /**
     * A type of 1 edits the start time and 2 edits the end time. The calendar opens on the stored
     * value; while a bound is still zero it opens at the epoch.
     */
    private void showDatePicker(final int type) {
        CalendarDialogFragment calendarDialog = new CalendarDialogFragment();
        Calendar calendar = Calendar.getInstance();
        if (type == 1) {
            calendar.setTimeInMillis(startTime);
        } else if (type == 2) {
            calendar.setTimeInMillis(endTime);
        }
        calendarDialog.setSelectedCalender(calendar);
        calendarDialog.setSelTimeListener(new CalendarDialogFragment.TimeSelectListener() {
            @Override
            public void selTimeCallBack(String data, String time, long timeMills) {
                Log.e("selectData", "date:\t" + data + "\ttime:\t" + time);
                Log.e("selectData", "时间戳:\t" + timeMills);
                // The chosen time is stored and shown but takes effect only when query or reset is
                // tapped.
                if (type == 1) {
                    startTimeView.setText(data + " " + time);
                    startTime = timeMills;
                } else if (type == 2) {
                    endTimeView.setText(data + " " + time);
                    endTime = timeMills;
                }
            }
        });
        calendarDialog.show(getActivity().getSupportFragmentManager(), "1");
    }
}

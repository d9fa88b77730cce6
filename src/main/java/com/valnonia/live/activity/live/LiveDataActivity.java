/*
 * Shows the statistics of one live broadcast. afterViews binds the views, reads the URL parameters
 * and hides the scroll view. Each onResume then asks LiveApi for the data, using the token and the
 * "liveId" parameter. On a non-null result, onSuccess fills the header text, builds four rows for
 * the RecyclerView and sets the playback counts, and only then reveals the scroll view. The
 * request uses urlParams and the bound views, so afterViews must already have run when onResume
 * fires.
 */
package com.valnonia.live.activity.live;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.adapter.LiveDataAdapter;
import com.valnonia.live.adapter.LiveDataBean2;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveDataBean;
import com.valnonia.live.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

//直播数据
public class LiveDataActivity extends ValnoNiaActivity {

    /**
     * Kept invisible until a non-null result arrives, so blank placeholder fields are never shown.
     */
    ScrollView scrollView;
    /**
     * Filled by getUrlParam in afterViews and read for the "liveId" key on every resume.
     */
    private HashMap<String, String> urlParams;

    TextView roomTitle,startTime, endTime, startToEndTime , totalPersonTime,totalPeopleNum;
    RecyclerView recyclerView;
    TextView playbackPeople,playbackNumber;

    /**
     * Pattern used to parse the start and end date strings before they are compared and
     * reformatted.
     */
    String dateFormat = "yyyy-MM-dd HH:mm:ss";

    @Override
    public int getViewId() {
        return R.layout.activity_live_data;
    }

    @Override
    public void afterViews() {
        // Must be set before onResume builds the request, or urlParams.get would throw a
        // NullPointerException.
        urlParams = getUrlParam();
        valnoNiaTitle.init(getString(R.string.live_data), true);

        scrollView = (ScrollView) findViewById(R.id.sl_live_data);
        //隐藏，拿到数据再显示
        scrollView.setVisibility(View.INVISIBLE);

        roomTitle = (TextView) findViewById(R.id.tv_live_data_title_room);
        startTime = (TextView) findViewById(R.id.tv_live_data_title_start_time);
        endTime = (TextView) findViewById(R.id.tv_live_data_title_end_time);
        startToEndTime = (TextView) findViewById(R.id.tv_live_data_title_start_to_end);
        totalPersonTime = (TextView) findViewById(R.id.tv_live_data_title_total_person_time);
        totalPeopleNum = (TextView) findViewById(R.id.tv_live_data_title_total_people_num);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_live_data);

        playbackPeople = (TextView) findViewById(R.id.tv_live_data_playback_people);
        playbackNumber = (TextView) findViewById(R.id.tv_live_data_playback_number);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request goes out on every resume, so coming back to this screen refetches the data
        // and rebuilds the whole list.
        new LiveApi(new ModelCallback<LiveDataBean>(new LiveDataBean(), this) {
            @Override
            public boolean isAllowNullParams() {
                return true;
            }

            @Override
            public void onSuccess(LiveDataBean mode, int code) {
                LogUtils.e("获取本场直播数据=" + String.valueOf(mode));

                // On a null result nothing is filled and the scroll view stays invisible.
                if (mode != null) {
                    //显示数据
                    scrollView.setVisibility(View.VISIBLE);
                    //根据时间格式判断显示的样式

                    roomTitle.setText(mode.getTitle());

                    // Both strings are parsed with dateFormat and compared in the device's default
                    // time zone. If they fall on the same day, the end field and the separator are
                    // hidden and one line is shown: the start's date part, a dash, then the end's
                    // hour part. Otherwise both raw strings are shown with the separator.
                    if (DateUtils.isSameDay(DateUtils.getString2Date(mode.getEndDate(), dateFormat), DateUtils.getString2Date(mode.getStartDate(), dateFormat), TimeZone.getDefault())) {
                        startToEndTime.setVisibility(View.GONE);
                        endTime.setVisibility(View.GONE);
                        startTime.setText(DateUtils.covertDateToYearAndMonthString(DateUtils.getString2Date(mode.getStartDate(), dateFormat)) + "-" +
                                DateUtils.covertDateToHourString(DateUtils.getString2Date(mode.getEndDate(), dateFormat)));
                    } else {
                        // In the multi-day case the server strings are shown exactly as received,
                        // without reformatting.
                        startTime.setText(mode.getStartDate());
                        endTime.setVisibility(View.VISIBLE);
                        endTime.setText(mode.getEndDate());
                        startToEndTime.setVisibility(View.VISIBLE);
                    }

                    totalPersonTime.setText(String.valueOf(mode.getPv()));
                    totalPeopleNum.setText(String.valueOf(mode.getUv()));

                    // The list is replaced on each success, never appended to. It always holds
                    // four rows, and each row carries a value and a label for its left, centre and
                    // right cells.
                    items = new ArrayList<>();
                    LiveDataBean2 item1 = new LiveDataBean2();
                    LiveDataBean2 item2 = new LiveDataBean2();
                    LiveDataBean2 item3 = new LiveDataBean2();
                    LiveDataBean2 item4 = new LiveDataBean2();

                    // Text fields are checked as they are. Any value StringUtils2.StringNotNull
                    // rejects is shown as "--".
                    if (StringUtils2.StringNotNull(mode.getLiveTime())) {
                        item1.setLeftString(mode.getLiveTime());
                    } else item1.setLeftString("--");
                    item1.setLeftText(getString(R.string.live_data_time));

                    // Numeric fields are turned into text with String.valueOf before the check, so
                    // the check sees the number's text form, for example 0 becomes "0".
                    if (StringUtils2.StringNotNull(String.valueOf(mode.getViewingNum())))
                        item1.setCenterString(String.valueOf(mode.getViewingNum()));
                    else item1.setCenterString("--");
                    item1.setCenterText(getString(R.string.live_data_watch_person_time));


                    if (StringUtils2.StringNotNull(String.valueOf(mode.getViewingQuantity())))
                        item1.setRightString(String.valueOf(mode.getViewingQuantity()));
                    else item1.setRightString("--");
                    item1.setRightText(getString(R.string.live_data_view_number));

                    items.add(item1);

                    if (StringUtils2.StringNotNull(String.valueOf(mode.getLikeNum())))
                        item2.setRightString(String.valueOf(mode.getLikeNum()));
                    else item2.setRightString("--");

                    if (StringUtils2.StringNotNull(String.valueOf(mode.getMaxOnlineNum())))
                        item2.setLeftString(String.valueOf(mode.getMaxOnlineNum()));
                    else item2.setLeftString("--");

                    item2.setRightText(getString(R.string.live_data_interaction_number_people));
                    item2.setLeftText(getString(R.string.live_data_meanwhile_onlion_number_people));
                    // Rows two to four have no centre cell, so its value and label are set to
                    // empty strings.
                    item2.setCenterString("");
                    item2.setCenterText("");
                    items.add(item2);

                    if (StringUtils2.StringNotNull(String.valueOf(mode.getRecordNum())))
                        item3.setLeftString(String.valueOf(mode.getRecordNum()));
                    else item3.setLeftString("--");
                    item3.setLeftText(getString(R.string.live_data_appointment_person_time));

                    if (StringUtils2.StringNotNull(String.valueOf(mode.getOrderNum())))
                        item3.setRightString(String.valueOf(mode.getOrderNum()));
                    else item3.setRightString("--");
                    item3.setRightText(getString(R.string.live_data_order_number));
                    item3.setCenterString("");
                    item3.setCenterText("");
                    items.add(item3);

                    // Transaction amount and per-customer price arrive as strings and are shown
                    // without formatting.
                    if (StringUtils2.StringNotNull(mode.getOrderMoney()))
                        item4.setLeftString(mode.getOrderMoney());
                    else item4.setLeftString("--");
                    item4.setLeftText(getString(R.string.live_data_volume_of_transaction));

                    if (StringUtils2.StringNotNull(mode.getUnitPrice()))
                        item4.setRightString(mode.getUnitPrice());
                    else item4.setRightString("--");
                    item4.setRightText(getString(R.string.live_data_per_customer_transaction));
                    item4.setCenterString("");
                    item4.setCenterText("");
                    items.add(item4);

                    // A new adapter and layout manager are attached on each success, so a refetch
                    // redraws the rows from the fresh items.
                    LiveDataAdapter adapter = new LiveDataAdapter(items, LiveDataActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(LiveDataActivity.this));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setHasFixedSize(true);
                    // 由于recyclerview和scrollview的滑动冲突
                    recyclerView.setNestedScrollingEnabled(false);


                    // The playback counts sit outside the list, are shown without any "--"
                    // fallback, and are set last.
                    playbackPeople.setText(String.valueOf(mode.getPlaybackNum()));
                    playbackNumber.setText(String.valueOf(mode.getPlaybackQuantity()));
                }
            }
        }).getLiveData(getToken(), urlParams.get("liveId"));
    }

    /**
     * Holds the rows from the latest successful response; the adapter created in onSuccess is
     * given this list.
     */
    List<LiveDataBean2> items;
}

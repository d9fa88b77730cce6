/*
 * Shows the details of one lottery plan: its type, name, winner count, duration, code and draw
 * records. liveId, lotteryId and prizeStatus come from the URL parameters read first in
 * afterViews, and both requests depend on them. The detail request fills the text views and the
 * record list. The query button, shown only for prizeStatus "3", asks for a file URL and opens it
 * in the browser.
 */
package com.valnonia.live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.valnonia.live.R;
import com.valnonia.live.adapter.PrizePlanDetailAdapter;
import com.valnonia.live.api.LiveLotteryApi;
import com.valnonia.live.bean.FormUrl;
import com.valnonia.live.bean.PrizePlanDetailBean;

import java.util.HashMap;
import java.util.List;

public class PrizePlanDetailsActivity extends ValnoNiaActivity {

    /**
     * A query error with this code is shown to the user as a toast of the server message; every
     * other code goes to the base callback's handling.
     */
    String errorCode = "11020";
    private TextView queryView;

    TextView typeView;
    TextView nameView;
    TextView peopleView;
    TextView timeView;
    TextView cdkView;

    RecyclerView recordList;
    PrizePlanDetailAdapter recordAdapter;

    List<PrizePlanDetailBean.LotteryDrawRecordBean> drawRecords;

    String liveId;
    String lotteryId;


    private String prizeStatus;

    @Override
    public int getViewId() {
        return R.layout.activity_prize_plan_detail;
    }

    @Override
    public void afterViews() {
        // Each id stays null when its key is missing or when StringUtils2.MapNotNull rejects the
        // map; the API calls below then receive null.
        HashMap<String, String> urlMap = getUrlParam();
        if (StringUtils2.MapNotNull(urlMap)) {
            if (urlMap.containsKey("liveId")) {
                liveId = urlMap.get("liveId");
            }
            if (urlMap.containsKey("lotteryId")) {
                lotteryId = urlMap.get("lotteryId");
            }
            if (urlMap.containsKey("prizeStatus")) {
                prizeStatus = urlMap.get("prizeStatus");
            }
        }
        valnoNiaTitle.init(getString(R.string.view_details), true);
        typeView = (TextView) findViewById(R.id.tv_prize_type);
        nameView = (TextView) findViewById(R.id.tv_prize_name);
        peopleView = (TextView) findViewById(R.id.tv_prize_people);
        timeView = (TextView) findViewById(R.id.tv_prize_time);
        cdkView = (TextView) findViewById(R.id.tv_prize_CDk);
        queryView = (TextView) findViewById(R.id.tv_query);

        // The download request runs with the callback's setNeedDialog(false), and opens the
        // returned file URL only when it is non-empty.
        queryView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LiveLotteryApi liveLotteryApi = new LiveLotteryApi(new ModelCallback<FormUrl>(new FormUrl(), PrizePlanDetailsActivity.this){
                    @Override
                    public void onSuccess(FormUrl object, int id) {
                        if(object != null && !TextUtils.isEmpty(object.getFileUrl())){
                            StringUtils2.goBrowser(PrizePlanDetailsActivity.this, object.getFileUrl());
                        }
                    }
                    @Override
                    public void onError(String message, String code) {
                        // The equality check is called on code, which is compared against
                        // errorCode.
                        if(code.equals(errorCode)){
                            PrizePlanDetailsActivity.this.toastInfo(message);
                        }else{
                            super.onError(message, code);
                        }
                    }
                }.setNeedDialog(false));
                liveLotteryApi.downloadLottery(getToken(), liveId, lotteryId);
            }
        });

        recordList = (RecyclerView) findViewById(R.id.recycle_lottery_Draw_Record);
        // Created once with drawRecords, which is still unset at this point; the records arrive
        // later through setNewData.
        if (null == recordAdapter) {
            recordAdapter = new PrizePlanDetailAdapter(this, drawRecords);
        }
        recordList.setAdapter(recordAdapter);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling so the record list does not take part in nested scroll
        // handling with its parent.
        recordList.setNestedScrollingEnabled(false);

        // The query button is visible only when prizeStatus is exactly "3"; a missing or other
        // status hides it.
        if (StringUtils2.StringNotNull(prizeStatus)) {
            if (prizeStatus.equals("3")) {
                queryView.setVisibility(View.VISIBLE);
            } else {
                queryView.setVisibility(View.GONE);
            }
        } else {
            queryView.setVisibility(View.GONE);
        }

        LiveLotteryApi planDetailApi = new LiveLotteryApi(new ModelCallback<PrizePlanDetailBean>(new PrizePlanDetailBean(), this) {
            @Override
            public void onSuccess(PrizePlanDetailBean object, int id) {
                // A type of "1" selects the comment-lottery label; any other type shows the
                // like-lottery label.
                typeView.setText("1".endsWith(object.getType()) ? getString(R.string.comment_lottery) : getString(R.string.like_lottery));
                nameView.setText(object.getName());
                // Counts are shown with a unit string appended, for example a lottery count of 5
                // followed by the people suffix.
                peopleView.setText(object.getLotteryNum() + getResources().getString(R.string.prize_plan_detail_people));
                timeView.setText(object.getActivityNum() + getResources().getString(R.string.prize_plan_detail_min));
                cdkView.setText(object.getLotteryCdk());
                drawRecords = object.getLotteryDrawRecord();
                // Records go to the adapter only when the list has entries. An empty list hides
                // the recycler with INVISIBLE, which still keeps its space in the layout.
                if (drawRecords.size() > 0) {
                    recordList.setVisibility(View.VISIBLE);
                    recordAdapter.setNewData(drawRecords);
                }else {
                    recordList.setVisibility(View.INVISIBLE);
                }
            }
        });
        planDetailApi.getLiveLotteryDetails(getToken(), liveId, lotteryId);
    }
}

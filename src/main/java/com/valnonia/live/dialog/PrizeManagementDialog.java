/*
 * Shows the management panel for one lottery activity. show(...) opens the dialog at once and
 * requests its details, and the success callback picks the start, waiting or result panel from the
 * returned status and fills it. In the waiting state a shared static Handler runs tickRunnable
 * once a second. Each tick recomputes the remaining time from the server's end and system times
 * plus the elapsed offset, then feeds showCountdown, which posts the next tick until zero.
 * dismiss() and each new response remove any pending tick, and the start button is delegated to
 * the abstract showSureAgainDialog.
 */
package com.valnonia.live.dialog;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.live.R;
import com.valnonia.live.adapter.WinnerAdapter;
import com.valnonia.live.api.LotteryApi;
import com.valnonia.live.bean.PrizeDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class PrizeManagementDialog extends BaseDialog implements View.OnClickListener {
    private ImageView closeButton;
    private TextView startButton;
    private TextView startTimeText;
    private TextView waitTimeText;
    private FragmentActivity activity;
    private String prizeId;
    private LinearLayout endWinnerIcon;
    private LinearLayout endWinnerLayout;
    private RecyclerView endRecycler;
    /**
     * Lottery state from the last response: 1 is start, 2 is waiting for the draw and 3 is the
     * result, matching the panels chosen in show.
     */
    private int status;
    private long activityTime;
    /**
     * endTime and systemTime come from the same response, so their difference is the server-side
     * time left, independent of the device clock.
     */
    private long endTime;
    private long offsetMillis;  //抽奖期间经过的毫秒值
    private long systemTime;
    /**
     * Static, so every instance shares one Handler; tickRunnable is per instance, and removing it
     * does not touch another instance's ticks.
     */
    private static Handler handler = new Handler();

    private Runnable tickRunnable = new Runnable() {

        @Override
        public final void run() {
            // Clears any other queued copy of this tick before computing, so repeated posts do not
            // make the countdown run twice as fast.
            handler.removeCallbacks(this);
            long totalMillis = 0;
            if (1 == status) {//开始抽奖
                totalMillis = activityTime - offsetMillis;
            } else if (2 == status) {//待开奖
                // Worked example for status 2: an endTime minus systemTime of 3000 gives 3000,
                // 2000, 1000 and 0 on successive ticks, shown as 00:03 down to 00:00. The zero
                // tick goes to showCountdown's non-positive branch, which posts nothing, so the
                // chain ends.
                totalMillis = endTime - systemTime - offsetMillis;
            }
            if (offsetMillis <= 0) {
                offsetMillis = 0;
            }
            // A negative remainder, such as a deadline already past when the data arrived, resets
            // the offset and shows 00:00 without scheduling another tick.
            if (totalMillis >= 0) {
                showCountdown(totalMillis);
            } else {//倒计时已结束，显示 00:00 并停止
                offsetMillis = 0;
                showCountdown(offsetMillis);
            }
            // The offset advances after display, so the first tick shows the full remaining time.
            offsetMillis += 1000;
        }
    };

    public PrizeManagementDialog(BaseView activity) {
        super(activity, R.style.BottomDialog);
    }

    @Override
    public void initView() {
        setView(R.layout.dialog_prize_management);
        closeButton = (ImageView) findViewById(R.id.iv_dialog_prize_close);
        startButton = (TextView) findViewById(R.id.tv_prize_start);
        startButton.setOnClickListener(this);
        startTimeText = (TextView) findViewById(R.id.tv_prize_management_start_time);
        waitTimeText = (TextView) findViewById(R.id.tv_prize_management_wait_time);
        endWinnerIcon = (LinearLayout) findViewById(R.id.ic_end_winner);
        endWinnerLayout = (LinearLayout) findViewById(R.id.ll_end_winner);
        endRecycler = (RecyclerView) findViewById(R.id.recycle_item_dialog_prize_end);
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(FragmentActivity activity, String barrageId, String activityId, String assistantId, String assistant) {
        this.activity = activity;
        this.prizeId = activityId;
        // activity must also implement DialogView, since it is cast for the request callback.
        new LotteryApi(new ModelCallback<PrizeDetailBean>(new PrizeDetailBean(), (DialogView) activity) {
            @Override
            public void onSuccess(PrizeDetailBean data, int flag) {
                if (null == data) {
                    return;
                }

                // A previous show may still be ticking; its pending tick is removed and the offset
                // reset before the new times are stored.
                handler.removeCallbacks(tickRunnable);
                offsetMillis = 0;
                status = data.getStatus();
                activityTime = data.getActivityNum();
                endTime = data.getEndTime();
                systemTime = data.getSystemTime();

                switch (data.getStatus()) {
                    case 1:
                        findViewById(R.id.ic_dialog_prize_management_start).setVisibility(View.VISIBLE);
                        findViewById(R.id.ic_dialog_prize_management_wait).setVisibility(View.GONE);
                        findViewById(R.id.ic_dialog_prize_management_end).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.tv_dialog_management_prize_type)).setText("开始抽奖");
                        ((TextView) findViewById(R.id.tv_dialog_management_prize_title)).setText(data.getName());
                        ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setText(setTextStyle(data.getLotteryNum(), 2, String.valueOf(data.getLotteryNum()).length() + 2, 1));
                        ((TextView) findViewById(R.id.tv_prize_management_CDK)).setText(data.getLotteryCdk());
                        // Status 1 writes the activity duration once; showCountdown only
                        // reschedules for status 2, so this display does not count down.
                        showCountdown(data.getActivityNum());
                        break;
                    case 2:
                        findViewById(R.id.ic_dialog_prize_management_wait).setVisibility(View.VISIBLE);
                        findViewById(R.id.ic_dialog_prize_management_start).setVisibility(View.GONE);
                        findViewById(R.id.ic_dialog_prize_management_end).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.tv_dialog_management_prize_type)).setText("待开奖");
                        ((TextView) findViewById(R.id.tv_dialog_management_prize_title)).setText(data.getName());
                        ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setText(setTextStyle(data.getLotteryNum(), 2, String.valueOf(data.getLotteryNum()).length() + 2, 1));
                        ((TextView) findViewById(R.id.tv_prize_management_wait_num)).setText(setTextStyle(data.getJoinLotteryNum(), 5, String.valueOf(data.getJoinLotteryNum()).length() + 5, 2));
                        // Starts the countdown chain immediately; each later tick is posted by
                        // showCountdown.
                        handler.postDelayed(tickRunnable, 0);
                        break;
                    case 3:
                        findViewById(R.id.ic_dialog_prize_management_end).setVisibility(View.VISIBLE);
                        findViewById(R.id.ic_dialog_prize_management_wait).setVisibility(View.GONE);
                        findViewById(R.id.ic_dialog_prize_management_start).setVisibility(View.GONE);
                        // With winners, the result panel lists them and puts their count in the
                        // title; with no draw record, it shows the prize and participant counts
                        // instead.
                        if (StringUtils2.ListNotNull(data.getDrawRecord())) {
                            endWinnerIcon.setVisibility(View.VISIBLE);
                            endWinnerLayout.setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.tv_dialog_management_prize_type)).setText("开奖结果");
                            ((TextView) findViewById(R.id.tv_dialog_management_prize_title)).setText(data.getName());
                            ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.tv_end_title)).setText(String.format(PrizeManagementDialog.this.activity.getString(R.string.lottery_list), String.valueOf(data.getDrawRecord().size())));
                            endRecycler.setLayoutManager(new LinearLayoutManager(PrizeManagementDialog.this.activity));
                            WinnerAdapter adapter = new WinnerAdapter(PrizeManagementDialog.this.activity, data.getDrawRecord());
                            endRecycler.setAdapter(adapter);
                        } else {
                            endWinnerLayout.setVisibility(View.VISIBLE);
                            endWinnerIcon.setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.tv_dialog_management_prize_type)).setText("开奖结果");
                            ((TextView) findViewById(R.id.tv_dialog_management_prize_title)).setText(data.getName());
                            ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setText(//
                                    setTextStyle(data.getLotteryNum(), 2, String.valueOf(data.getLotteryNum()).length() + 2, 1));
                            ((TextView) findViewById(R.id.tv_end_num)).setText(//
                                    setTextStyle(data.getJoinLotteryNum(), 5, String.valueOf(data.getJoinLotteryNum()).length() + 5, 2));
                        }
                        break;
                }
            }
        }).getLotteryDetail(barrageId, activityId, assistantId, assistant);
        closeButton.setOnClickListener(this);
        // Runs before the response arrives, so the dialog first shows whatever its views already
        // hold; clean() blanks them between uses.
        super.show();
    }

    public void clean() {
        // The start panel is made INVISIBLE, keeping its space, while the other two panels are
        // removed from layout with GONE.
        findViewById(R.id.ic_dialog_prize_management_start).setVisibility(View.INVISIBLE);
        findViewById(R.id.ic_dialog_prize_management_wait).setVisibility(View.GONE);
        findViewById(R.id.ic_dialog_prize_management_end).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_dialog_management_prize_type)).setText("");
        ((TextView) findViewById(R.id.tv_dialog_management_prize_title)).setText("");
        ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_dialog_management_prize_num_of_lottery)).setText("");
        ((TextView) findViewById(R.id.tv_prize_management_CDK)).setText("");
    }

    /**
     * Formats milliseconds as mm:ss through a Date in UTC. For example, 125000
     * shows "02:05". Minutes wrap past an hour, so 3725000 also shows "02:05".
     */
    final void showCountdown(long millis) {
        String min = "";
        if (millis > 0) {
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            min = sdf.format(date);
            // Only status 2 posts the next tick; a status outside 1 and 2 updates no text.
            if (1 == status) {
                startTimeText.setText(min);
            } else if (2 == status) {
                waitTimeText.setText(min);
                handler.postDelayed(tickRunnable, 1000);
            }
        } else {
            // Zero or a negative value formats Date(0), always 00:00, and posts nothing, which
            // ends any running countdown.
            Date date = new Date(0);
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            min = sdf.format(date);
            if (1 == status) {
                startTimeText.setText(min);
            } else if (2 == status) {
                waitTimeText.setText(min);
            }
        }
    }

    /**
     * Styles the characters from start up to end at 18 dip and bold. Callers pass end as start
     * plus the value's digit count, so for value 12 and start 2 the span covers offsets 2 and 3.
     * This assumes the formatted resource places the value at start.
     */
    public SpannableStringBuilder setTextStyle(int value, int start, int end, int num) {
        String text;
        // num 1 selects the lottery count string; any other value selects the participant count
        // string.
        if (num == 1) {
            text = String.format(activity.getString(R.string.lottery_num), String.valueOf(value));
        } else {
            text = String.format(activity.getString(R.string.join_lottery_num), String.valueOf(value));
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
        spannableBuilder.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableBuilder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_prize_close:
                dismiss();
                break;
            case R.id.tv_prize_start:
                // The confirmation is left to the subclass, which receives the activity id stored
                // by show.
                showSureAgainDialog(prizeId);
                break;
        }
    }

    public abstract void showSureAgainDialog(String prizeId);

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending tick stops the countdown after the dialog closes; without it the
        // static Handler would keep calling showCountdown on a hidden dialog.
        handler.removeCallbacks(tickRunnable);
    }
}

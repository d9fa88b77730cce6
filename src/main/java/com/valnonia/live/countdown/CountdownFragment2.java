/*
 * Shows a live room's waiting screen until the broadcast starts, then hands off to the player. The
 * details from the arguments fill the title, notice, room number and background. On each resume,
 * fresh details from LiveApi seed elapsedTime with the server's time and start countdownTask,
 * which ticks once a second through updateCountdownText. In parallel, the play parameters are
 * fetched and LiveStreamManager logs in with them; then pollTask asks for the details every 2 s
 * until the status is 2, starts PlayerActivity and finishes the activity. Both runnables share one
 * static handler; onStop cancels the countdown and onDestroy the polling.
 */
package com.valnonia.live.countdown;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.live.R;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.dialog.GoodManagerPopup;
import com.valnonia.livestream.LiveDialog;
import com.valnonia.livestream.ResultCallback;
import com.valnonia.livestream.bean.LiveParamsBean;
import com.valnonia.livestream.bean.PlayParamsBean;
import com.valnonia.livestream.config.TimeConstants;
import com.valnonia.livestream.manager.LiveStreamManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class CountdownFragment2 extends BaseFragment implements View.OnClickListener {

    private ImageView bgImage;
    private TextView countdownText;
    private TextView countdownHintText;
    private TextView roomIdText;
    /**
     * Set from the "liveDetails" argument in getViewId, then replaced by each fresh response in
     * onResume, so later ticks and the hand-off to the player use the server's data.
     */
    LiveDetailsBean liveDetails;
    private LiveParamsBean liveParams;
    private LiveDialog dialog;
    /**
     * Server time in milliseconds, seeded from getSystemTime and advanced by 1000 on each
     * countdown tick, so the countdown starts from the server clock rather than the device clock.
     */
    long elapsedTime;
    /**
     * Static, so one handler and its queue are shared by every instance of this fragment;
     * callbacks are removed through the runnable instances held in fields.
     */
    static Handler handler = new Handler();

    @Override
    public int getViewId() {
        // The details handed in under "liveDetails" are read here; without arguments the field
        // stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            liveDetails = arguments.getParcelable("liveDetails");
        }
        return R.layout.fragment_manage_count_down;
    }

    private FragmentActivity activity;

    @Override
    public void afterViews() {
        activity = getActivity();
        countdownText = findViewById(R.id.tv_countdown);
        roomIdText = findViewById(R.id.tv_room_id);
        countdownHintText = findViewById(R.id.tv_countdown_hint);
        TextView notice = findViewById(R.id.tv_notice);
        notice.setText(liveDetails.getNotice());
        findViewById(R.id.iv_goods_manage).setOnClickListener(this);
        findViewById(R.id.iv_coupon).setOnClickListener(this);
        if (liveDetails != null) {
            roomIdText.setText("房间号: " + liveDetails.getRoomNum());
        }
        dialog = new LiveDialog(getContext());
        ValnoNiaTitle mTitle = findViewById(R.id.valnonia_title);
        mTitle.init(liveDetails.getTitle(), true, R.mipmap.assistant_share, this::openPosterShare);
        mTitle.hidLine(true);
        mTitle.setBackImg(R.mipmap.live_room_back);
        mTitle.setBackgroundResource(R.color.transparent);
        mTitle.setTitelColor(ContextCompat.getColor(getContext(), R.color.white));

        // Pushes the transparent title bar down by the status bar height so it is not drawn under
        // the status bar.
        int statusBarHeight = ColorUtils.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mTitle.setLayoutParams(layoutParams);

        bgImage = findViewById(R.id.iv_bg);
        GlideImageUtils.displayImage(liveDetails.getBackgroundImg(), bgImage, R.drawable.loading_picture);
    }

    private void openPosterShare(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("liveDetails", liveDetails);
        // The whole details object goes to the poster share screen in the bundle.
        startClass(R.string.PosterShareActivity, null, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveDetails != null) {
            // Only when details came in the arguments: fetch the current ones so the countdown
            // uses the server's time and the latest start time.
            ModelCallback<LiveDetailsBean> modelCallback = new ModelCallback<LiveDetailsBean>(new LiveDetailsBean(), this) {
                @Override
                public void onSuccess(LiveDetailsBean liveDetailsBean, int statusCode) {
                    if (liveDetailsBean == null) {
                        return;
                    }
                    liveDetails = liveDetailsBean;
                    elapsedTime = liveDetails.getSystemTime();
                    // Posted on every successful resume; countdownTask drops any queued copy of
                    // itself first, so repeated resumes do not stack extra ticks.
                    handler.post(countdownTask);
                }
            };
            modelCallback.setNeedDialog(true);
            new LiveApi(modelCallback).getLiveDetails(getToken(), liveDetails.getLiveId());
        }

        ModelCallback<PlayParamsBean> modelCallback = new ModelCallback<PlayParamsBean>(new PlayParamsBean(), this) {
            @Override
            public void onSuccess(PlayParamsBean playParamsBean, int statusCode) {
                // pollTask is posted only from this login's success callback, so polling waits for
                // the live stream login.
                LiveStreamManager.getInstance().loginInternal(playParamsBean.getUserSig(), playParamsBean.getUserId(), "1", new ResultCallback<Void>() {
                    @Override
                    public void success(Void data) {
                        handler.post(pollTask);
                    }
                });
            }
        };
        new LiveApi(modelCallback).getPlayParams(liveDetails.getLiveId(), getToken());
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Drops a queued copy of this runnable, so at most one tick stays pending after this
            // run posts the next.
            handler.removeCallbacks(this);
            long prepareStartTime = liveDetails.getPrepareStartTime();
            // remaining is computed before elapsedTime is clamped below, so a negative elapsedTime
            // still counts from its raw value on this tick.
            long remaining = prepareStartTime - elapsedTime;
            if (elapsedTime <= 0) {
                elapsedTime = 0;
            }
            if (remaining > TimeConstants.HOUR_MILLIS) {
                countdownHintText.setText("直播开始时间");
                updateCountdownText(prepareStartTime);
            } else {
                countdownHintText.setText("直播倒计时");
                updateCountdownText(elapsedTime);
            }
            // Advanced after drawing, matching the 1000 ms delay of the next post, so the next
            // tick's remaining is one second smaller.
            elapsedTime += 1000;
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks while hidden; onResume fetches the details again and restarts them from
        // the server's time.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Goods management opens as a non-draggable popup given the live status and live id.
        if (id == R.id.iv_goods_manage) {
            //商品管理
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(new GoodManagerPopup(getContext(), liveDetails.getLiveStatus(), this, liveDetails.getLiveId(), null))
                    .show();
        } else if (id == R.id.iv_coupon) {
            // The coupon entry opens the live details screen with comeFrom set to "assistant".
            HashMap<String, String> map = new HashMap<>();
            map.put("liveId", liveDetails.getLiveId());
            map.put("comeFrom", "assistant");
            map.put("Type", "1");
            startClass(R.string.LiveDetailsActivity, map);
        }

    }

    // Asks for the live details and opens the player once the live is running; retries on errors
    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Clears any queued poll before requesting, so this runnable keeps to one pending
            // poll.
            handler.removeCallbacks(this);
            ModelCallback<LiveDetailsBean> isStartCallback = new ModelCallback<LiveDetailsBean>(new LiveDetailsBean(), CountdownFragment2.this) {
                @Override
                public void onSuccess(LiveDetailsBean liveDetailsBeanRes, int statusCode) {
                    // A queued poll is cleared again before the next one may be posted, keeping to
                    // one pending poll.
                    handler.removeCallbacks(pollTask);
                    // Once the fragment is detached a successful answer ends the chain here, since
                    // nothing is posted again.
                    if (!isDetached()) {
                        // 2 is the status the statistics screen labels as living. Any other
                        // successful answer posts the poll again after 2 s, as onError does.
                        if (liveDetailsBeanRes.getLiveStatus() == 2) {
                            // The player gets liveParams and the details held by this fragment,
                            // not the response just received; the activity is then finished so
                            // going back does not return to the countdown.
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("live_room_params", liveParams);
                            bundle.putParcelable("liveDetails", liveDetails);
                            startClass(R.string.PlayerActivity, null, bundle);
                            if (activity != null) {
                                activity.finish();
                            }
                        } else {
                            handler.postDelayed(pollTask, 2_000);
                        }
                    }
                }

                @Override
                public void onError(String errorNo, String strMsg) {
                    // Errors are logged and retried after the same 2 s delay, so polling continues
                    // through request failures.
                    LogUtils.i("ManageCountdownFragment=" + errorNo + ":" + strMsg);
                    handler.postDelayed(pollTask, 2_000);
                }
            };
            isStartCallback.setNeedDialog(true);
            new LiveApi(isStartCallback).getLiveDetails(getToken(),  liveDetails.getLiveId());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling stops only when destroyed, so unlike the countdown it goes on while the fragment
        // is stopped.
        handler.removeCallbacks(pollTask);
    }

    // Shows the start date while the start is far off, otherwise the remaining minutes and seconds
    private void updateCountdownText(long elapsedTime) {
        long liveTime = liveDetails.getPrepareStartTime();
        long remaining = liveTime - this.elapsedTime;
        if (remaining >= TimeConstants.HOUR_MILLIS) {
            Date date = new Date(elapsedTime);
            SimpleDateFormat sf = new SimpleDateFormat("MM/dd HH:mm");
            String timeStr = sf.format(date);
            countdownText.setText(timeStr);
            handler.postDelayed(countdownTask, 1000);
        } else if (remaining > 0) {
            // The remaining milliseconds are formatted as a date, and only its minutes and seconds
            // fields are printed.
            Date date = new Date(remaining);
            SimpleDateFormat sf = new SimpleDateFormat("mm:ss");
            String timeStr = sf.format(date);
            countdownText.setText(timeStr);
            handler.postDelayed(countdownTask, 1000);
        } else {
            // When nothing remains the zero date is shown and no tick is posted, so the countdown
            // stops and pollTask alone moves on to the player.
            Date date = new Date(0);
            SimpleDateFormat sf = new SimpleDateFormat("mm:ss");
            String timeStr = sf.format(date);
            countdownText.setText(timeStr);
        }
    }
}

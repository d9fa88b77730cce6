/*
 * Shows a pre-broadcast screen: the room number, notice, title and background taken from the live
 * details, plus a one-second countdown to the prepare start time. The countdown runs on a static
 * Handler and re-posts one shared Runnable; its clock starts from the server time delivered by
 * CountdownDetailsCallback and then moves ahead locally by 1000 ms per tick. Two buttons start the
 * broadcast either from the phone, through the waiting room, or from a computer, after the stream
 * parameters are fetched and ObsInfoFragment is shown. When the details carry a coupon activity
 * id, a dialog first offers the coupon page. A stop-live event finishes the host activity.
 */
package com.valnonia.live.countdown;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.live.R;
import com.valnonia.live.activity.live.LiveCountdownStatisticsActivity;
import com.valnonia.live.activity.live.ObsInfoFragment;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.event.StopLiveTypeEvent;
import com.valnonia.livestream.bean.LiveParamsBean;
import com.valnonia.livestream.config.TimeConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CountdownFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so all instances share it; the no-argument constructor binds it to the looper of the
     * thread that first initialises this class, and the runnable updates views on that thread.
     */
    static Handler handler = new Handler();
    private CommonDialog couponDialog;
    /**
     * Package-private because CountdownDetailsCallback replaces it with the server copy; it first
     * comes from the "liveDetails" argument.
     */
    LiveDetailsBean liveDetails;
    private TextView countdownText;
    private TextView roomIdText;
    private TextView hintText;
    /**
     * Server time in milliseconds, set by the callback and then moved ahead 1000 ms on each tick.
     */
    long currentTime;
    private ImageView bgImage;
    private ValnoNiaTitle titleBar;

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any other pending copy of this runnable, so only one tick chain stays queued.
            handler.removeCallbacks(this);
            long startTime = liveDetails.getPrepareStartTime();
            long offsetTime = startTime- currentTime;
            if (currentTime <= 0){
                currentTime = 0;
            }
            // More than an hour before the start, the absolute start time is shown. Otherwise the
            // screen switches to the countdown; updateCountdownText computes the remaining time
            // itself.
            if (offsetTime > TimeConstants.HOUR_MILLIS) {
                hintText.setText("直播开始时间");
                updateCountdownText(startTime);
            }else {
                hintText.setText("直播倒计时");
                updateCountdownText(currentTime);
            }
            // Runs after updateCountdownText has posted the next tick, so that tick sees the clock
            // one second later.
            currentTime += 1000;
        }
    };

    /**
     * Reads the details from the arguments here, so afterViews can use them to fill in the views.
     */
    @Override
    public int getViewId() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveDetails = bundle.getParcelable("liveDetails");
        }
        return R.layout.fragment_count_down;
    }

    @Override
    public void afterViews() {
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        roomIdText = (TextView) findViewById(R.id.tv_room_id);
        hintText = (TextView) findViewById(R.id.tv_countdown_hint);
        TextView noticeText = (TextView) findViewById(R.id.tv_notice);
        noticeText.setText(liveDetails.getNotice());
        if (liveDetails != null){
            roomIdText.setText("房间号: "+ liveDetails.getRoomNum());
        }
        titleBar = (ValnoNiaTitle) findViewById(R.id.valnonia_title);
        titleBar.init(liveDetails.getTitle(), true);
        titleBar.hidLine(true);
        titleBar.setBackImg(R.mipmap.live_room_back);
        titleBar.setBackgroundResource(R.color.transparent);
        titleBar.setTitelColor(ContextCompat.getColor(getContext(), R.color.white));
        // The top margin equals the status bar height, so the transparent title bar is drawn below
        // the status bar; the cast needs the title's parent to be a RelativeLayout.
        int titleTop = ColorUtils.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = titleTop;
        titleBar.setLayoutParams(layoutParams);
        findViewById(R.id.btn_use_mobile).setOnClickListener(this);
        findViewById(R.id.btn_use_obs).setOnClickListener(this);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        GlideImageUtils.displayImage(liveDetails.getBackgroundImg(), bgImage, R.drawable.loading_picture);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveDetails != null) {
            // The fragment acts as the callback's DialogView, and setNeedDialog makes it show a
            // loading dialog while the request runs.
            ModelCallback<LiveDetailsBean> callback = new CountdownDetailsCallback(this, new LiveDetailsBean(), this);
            callback.setNeedDialog(true);
            new LiveApi(callback)
                    .getLiveDetails(getToken(), liveDetails.getLiveId());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // When a coupon activity id is present, the coupon dialog comes first; the value 0 or
            // 1 passed to it tells it later whether to open the waiting room or load stream
            // parameters.
            case R.id.btn_use_mobile://手机开播
                if (StringUtils2.StringNotNull(liveDetails.getCouponActivityId())) {
                    showCouponDialog(0);
                } else {
                    openWaitingRoom();
                }
                break;
            case R.id.btn_use_obs://电脑开播
                if (StringUtils2.StringNotNull(liveDetails.getCouponActivityId())) {
                    showCouponDialog(1);
                } else {
                    loadLiveParams();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the handler is static, a queued tick would otherwise still run against this
        // fragment's views after it is destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    private void loadLiveParams() {
        // On success, the host activity is cast to LiveCountdownStatisticsActivity; a null
        // activity (the fragment is already detached) or a null result does nothing.
        ModelCallback<LiveParamsBean> callback = new ModelCallback<LiveParamsBean>(new LiveParamsBean(), this) {
            @Override
            public void onSuccess(LiveParamsBean result, int resultCode) {
                if (result != null) {
                    LiveCountdownStatisticsActivity activity = (LiveCountdownStatisticsActivity) getActivity();
                    if (activity != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("live_room_params", result);
                        bundle.putParcelable("liveDetails", liveDetails);
                        // The stream parameters and details are handed to ObsInfoFragment
                        // through the host activity.
                        activity.goFragment(new ObsInfoFragment(), bundle, true);
                    }
                }
            }
        };
        callback.setNeedToast(true);
        callback.setNeedDialog(true);
        new LiveApi(callback).getLiveParams(liveDetails.getLiveId(), getToken());
    }

    private void showCouponDialog(final int type) {
        if (liveDetails == null) {
            return;
        }
        // Created once and reused on later clicks.
        if (couponDialog == null) {
            couponDialog = new CommonDialog(this);
        }
        // The first button opens the coupon detail page with liveId and couponActivityId. The
        // second button dismisses the dialog and continues with the start mode given by type.
        couponDialog.show(null, getString(R.string.has_coupon_hint), getString(R.string.giveout), getString(R.string.play), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap params = new HashMap<>();
                params.put("liveId", liveDetails.getLiveId());
                params.put("couponActivityId", liveDetails.getCouponActivityId());
                startClass(R.string.CouponDetailActivity, params);
                couponDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
                if (type == 0) {
                    openWaitingRoom();
                } else {
                    loadLiveParams();
                }
            }
        });
    }

    private void openWaitingRoom() {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("liveDetails", liveDetails);
        startClass(R.string.LivingWaitActivity, null, mBundle);
    }

    /**
     * The time argument is only used in the first branch. The other branches format the remaining
     * offset, and the last branch posts no next tick, so the countdown stops there.
     */
    private void updateCountdownText(long time) {
        long startTime = liveDetails.getPrepareStartTime();
        long offsetTime = startTime- currentTime;
        if (offsetTime >= TimeConstants.HOUR_MILLIS) {
            Date date = new Date(time);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
            String dateStr = format.format(date);
            countdownText.setText(dateStr);
            handler.postDelayed(countdownRunnable, 1000);
        } else if (offsetTime > 0) {
            // The offset is formatted as if it were a date, so only its minute and second fields
            // are shown. For example, 90,000 ms remaining shows as 01:30 under a whole-hour UTC
            // offset.
            Date date = new Date(offsetTime);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            String dateStr = format.format(date);
            countdownText.setText(dateStr);
            handler.postDelayed(countdownRunnable, 1000);
        }else {
            // Once the start time is reached, the display stays at the formatted epoch, for
            // example 00:00.
            Date date = new Date(0);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            String dateStr = format.format(date);
            countdownText.setText(dateStr);
        }
    }

    /**
     * 结束直播事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StopLiveTypeEvent event) {
        // Registered for the main thread, so finishing the activity runs on the UI thread.
        if (event != null && getActivity() != null){
            getActivity().finish();
        }
    }
}

/*
 * Prepares a camera broadcast before it goes live. afterViews reads the live details from the
 * intent bundle, sets up a transparent marquee title with a camera-switch button, and starts a
 * local preview on the shared LiveRoom once camera permission is granted. It also fetches and
 * stores an assistant token and store id when either is missing from preferences. Tapping start
 * needs both stored values. It then confirms, requests push parameters for the live id, logs into
 * the stream manager, opens the living screen with the params and details, and finishes itself,
 * which stops the preview.
 */
package com.valnonia.live.activity.live;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.statusbar.util.Bar;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yanzhenjie.permission.AndPermission;
import com.melnotix.base.bean.ValnoNiaTitleButton;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.dialog.CommonDialog;
import com.valnonia.live.R;
import com.valnonia.live.api.AssistantApi;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.AssistantTokenBean;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.livestream.LiveRoom;
import com.valnonia.livestream.ResultCallback;
import com.valnonia.livestream.bean.LiveParamsBean;
import com.valnonia.livestream.manager.LiveStreamManager;

import java.util.List;

/**
 * 主播开播前准备
 */
public class LivingWaitActivity extends ValnoNiaActivity implements View.OnClickListener {

    /**
     * Surface the pusher draws the local camera into once camera permission is granted.
     */
    private TXCloudVideoView videoView;

    private TextView noticeText;
    private TextView roomIdText;
    /**
     * Shared room assigned in afterViews and used for camera switching, preview and stopping the
     * preview; it is null before afterViews, which is why finish checks it.
     */
    protected LiveRoom livePusher;

    /**
     * Read from the intent bundle under "liveDetails"; stays null when the bundle is absent, and
     * then the title is empty and the room number and notice are left unset.
     */
    LiveDetailsBean liveDetails;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // These window flags turn the display on and keep it awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void afterViews() {
        videoView = (TXCloudVideoView) findViewById(R.id.tx_video_view);
        noticeText= (TextView) findViewById(R.id.tv_notice);
        roomIdText= (TextView) findViewById(R.id.tv_room_id);
        findViewById(R.id.tv_start).setOnClickListener(this);


        Intent mIntent = getIntent();

        // The bundle key comes from a string resource, so the sender must put the bundle under the
        // same resource string.
        Bundle mBundle = mIntent.getBundleExtra(getString(R.string.jsonBundle));

        if (mBundle != null) {
            liveDetails = mBundle.getParcelable("liveDetails");
        }

        // The right button reads livePusher only when tapped, so the assignment further down in
        // this method is already in place by then.
        valnoNiaTitle.init(liveDetails != null ? liveDetails.getTitle() : "", true,
                new ValnoNiaTitleButton(R.mipmap.icon_change, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        livePusher.switchCamera();
                    }
                }));
        valnoNiaTitle.setTitelColor(Color.WHITE);
        valnoNiaTitle.setBackgroundResource(R.color.transparent);
        valnoNiaTitle.setBackImg(R.mipmap.live_room_back);
        valnoNiaTitle.hidLine(true);

        // The status bar is made translucent in initStatusBarColor, so the title is pushed down by
        // exactly the status bar height to sit below it.
        int statusHeight = ColorUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) valnoNiaTitle.getLayoutParams();
        layoutParams.topMargin=statusHeight;
        valnoNiaTitle.setLayoutParams(layoutParams);

        // The title text must be focusable and selected for the marquee to scroll; a repeat limit
        // of -1 makes it scroll without end.
        TextView t = valnoNiaTitle.getTitleText();
        t.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        t.setFocusableInTouchMode(true);
        t.setMarqueeRepeatLimit(-1);
        t.setFocusable(true);
        t.setSelected(true);

        if (liveDetails != null) {
            roomIdText.setText("房间号: " + liveDetails.getRoomNum());
        }

        // The pusher is assigned before the permission request because the grant callback starts
        // the preview on it.
        livePusher = LiveRoom.sharedInstance(this);

        /**
         * 处理权限
         */
        AndPermission.with(this).permission(Manifest.permission.CAMERA).onGranted(data -> startPreview(data)).onDenied(data -> onPermissionDenied(data)).start();

        if(liveDetails != null){
            noticeText.setText(liveDetails.getNotice());
        }
        // Runs on every setup, but a request is only sent when a stored value is missing.
        getAssistantToken();
    }

    /**
     * Only sends a request when the stored assistant token or store id is empty; on success each
     * non-empty value is written to preferences and an empty one leaves the old value. Toast and
     * progress dialog are off so it runs silently, and since only onSuccess writes, a failed
     * request leaves the start button showing the authentication error dialog.
     */
    private void getAssistantToken() {

        String riderToken = SettingsPreferences.getAssistantToken(this);
        String stallId = SettingsPreferences.getStallId(this);

        if (TextUtils.isEmpty(riderToken) || TextUtils.isEmpty(stallId)) {
            ModelCallback<AssistantTokenBean> callback = new ModelCallback<AssistantTokenBean>(new AssistantTokenBean(), this) {
                @Override
                public void onSuccess(AssistantTokenBean modelBase, int flag) {
                    String assistantToken = modelBase.getAssistantToken();
                    String storeId = modelBase.getStoreId();

                    if (StringUtils2.StringNotNull(assistantToken)) {
                        SettingsPreferences.setAssistantToken(LivingWaitActivity.this, assistantToken);
                    }

                    if (StringUtils2.StringNotNull(storeId)) {
                        SettingsPreferences.setStallId(LivingWaitActivity.this, storeId);
                    }
                }
            };
            callback.setNeedToast(false);
            callback.setNeedDialog(false);

            AssistantApi api = new AssistantApi(callback);
            api.getAssistantToken(getToken());
        }
    }

    @Override
    public void initStatusBarColor() {
        // Translucent status bar, which is why the title gets a top margin in afterViews.
        Bar.setTranslucentForCoordinatorLayout(this, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /**
         * 隐藏导航栏，粘性沉浸模式
         */
        View decorView = getWindow().getDecorView();
        // Re-applied on every focus change so the navigation bar is hidden again after the window
        // regains focus.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 授权失败
     */
    private void onPermissionDenied(List<String> data) {
        // If the user chose never to be asked again, the app settings page opens; otherwise only a
        // warning is shown.
        if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
            AndPermission.permissionSetting(this).execute();
        } else {
            toastWarning("用户拒绝权限");
        }
    }


    @Override
    public int getViewId() {
        return R.layout.activity_live_wait;
    }


    @Override
    public void onClick(View v) {
        // Start requires both stored values, the same pair getAssistantToken tries to fill when
        // either is empty.
        if (v.getId() == R.id.tv_start) {
            String riderToken = SettingsPreferences.getAssistantToken(this);
            String stallId = SettingsPreferences.getStallId(this);

            if (StringUtils2.StringNotNull(riderToken) && StringUtils2.StringNotNull(stallId)) {
                // Created on first use and reused on later taps.
                if (startDialog == null) {
                    startDialog = new CommonDialog(this);
                }
                startDialog.show("", "确定现在开始直播吗？", "取消", "确定", null, v1 -> {
                    startDialog.dismiss();

                    // Unlike the token fetch, this request shows its toast and progress dialog, so
                    // the user sees failures.
                    ModelCallback<LiveParamsBean> callback = new ModelCallback<LiveParamsBean>(new LiveParamsBean(), this) {
                        @Override
                        public void onSuccess(LiveParamsBean modelBase, int i) {
                            //开播
                            if(modelBase != null){
                                // Logs in with "0" as the third argument, while both OBS paths
                                // pass "1"; the bundle keys set on success are the ones the living
                                // screens read.
                                LiveStreamManager.getInstance().loginInternal(modelBase.getUserSig(), modelBase.getUserId(), "0", new ResultCallback<Void>() {
                                    @Override
                                    public void success(Void result) {
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("live_room_params", modelBase);
                                        bundle.putParcelable("liveDetails", liveDetails);
                                        LivingWaitActivity.this.startClass(R.string.LivingActivity, null, bundle);

                                        // Finishing runs the override below, so the preview stops
                                        // as this screen leaves.
                                        FragmentActivity activity = LivingWaitActivity.this.getActivity();
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }
                                });
                            }
                        }
                    };
                    callback.setNeedToast(true);
                    callback.setNeedDialog(true);

                    LiveApi api = new LiveApi(callback);
                    // Push parameters are requested for the current live id with the user token.
                    api.getLiveParams(liveDetails.getLiveId(), getToken());
                });
            } else {
                // Reached when either stored value is empty; the dialog only closes itself.
                if (authErrorDialog == null) {
                    authErrorDialog = new CommonDialog(this);
                }
                authErrorDialog.show("", "直播认证状态异常，请联系客服", null, "确定", null, v1 -> authErrorDialog.dismiss());
            }
        }
    }

    /**
     * Both dialogs are created lazily on first use and reused afterwards.
     */
    CommonDialog startDialog;
    CommonDialog authErrorDialog;


    /**
     * 建立本地预览
     */
    private void startPreview(List<String> data) {
        // Uses whichever camera the pusher currently reports, so a switch made earlier is kept;
        // the granted permission list is not used.
        livePusher.startLocalPreview(livePusher.isFrontCamera(), videoView);
    }

    /**
     * However the screen is left, its preview on the shared room stops with it; the live screen
     * starts its own.
     */
    @Override
    public void finish() {
        if (livePusher != null) {
            livePusher.stopLocalPreview();
        }
        super.finish();
    }
}

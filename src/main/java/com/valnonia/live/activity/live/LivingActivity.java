/*
 * Anchor-side live broadcasting screen. initView builds the title bar with a camera-helper popup
 * and a more-options menu, and adds two helper entries. afterViews logs in to LiveStreamManager.
 * Login success calls updateOnlineView, which starts the local preview. If recording permission is
 * present, updateOnlineView also registers this class as listener and creates the room. After the
 * room is created, live details are fetched again. Pause and stop go through one shared
 * confirmation dialog. System messages of type 5, NoLiveEvent and onStop also drive pause, resume
 * and finish. onDestroy exits the room and clears the listener.
 */
package com.valnonia.live.activity.live;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnotix.base.bean.ValnoNiaTitleButton;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.dialog.CommonDialog;
import com.valnonia.live.R;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.LiveHelperBean;
import com.valnonia.live.bean.event.LiveCountdownStatisicsEvent;
import com.valnonia.live.bean.event.StopLiveTypeEvent;
import com.valnonia.live.countdown.LiveStatisticsFragment;
import com.valnonia.live.dialog.ListBottomSheetDialog;
import com.valnonia.live.widget.SimpleListPopupWindow;
import com.valnonia.livestream.LiveRoom;
import com.valnonia.livestream.LiveRoomListener;
import com.valnonia.livestream.ResultCallback;
import com.valnonia.livestream.bean.AnchorInfo;
import com.valnonia.livestream.bean.IMMessageBean;
import com.valnonia.livestream.bean.event.NoLiveEvent;
import com.valnonia.livestream.bean.message.TCSimpleUserInfo;
import com.valnonia.livestream.chat.ViewHolder;
import com.valnonia.livestream.manager.LiveStreamManager;
import com.valnonia.livestream.utils.LiveDimens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.android.agoo.common.CallBack;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingActivity extends BaseLiveFunActivity implements View.OnClickListener, LiveAnchorListener {

    /**
     * The local camera preview is rendered here. It is hidden while paused by a system message and
     * shown again on resume.
     */
    protected TXCloudVideoView videoView;

    private View manageGoodsView;

    /**
     * Created in initView. Entries are only ever removed here, in onAnchorExit.
     */
    private List<AnchorInfo> anchorList;

    static final String TAG2 = LivingActivity.class.getSimpleName();

    /**
     * Menu positions: 0 pauses the live and 1 stops it, as handled in showMoreMenu.
     */
    private String[] menuItems = {"暂停直播", "结束直播"};

    /**
     * Lazily created and shared by the pause and stop paths. onStop dismisses it if it is showing.
     */
    private CommonDialog commonDialog2;//暂停或结束直播的确认对话框

    protected LiveRoom liveRoom;

    /**
     * Built on the first tap of the camera button and reused on later taps.
     */
    SimpleListPopupWindow helperPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initView() {
        super.initView();
        LivingActivity activity = this;
        List<ValnoNiaTitleButton> titleButtons = new ArrayList<>();
        ValnoNiaTitleButton buttonMenu = new ValnoNiaTitleButton(R.mipmap.icon_camera,
                "", new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Built only once. Later taps skip this block and only reposition and show the
                // existing popup.
                if (helperPopup == null) {
                    helperPopup = new SimpleListPopupWindow.Builder<LiveHelperBean>(activity, liveHelpers)
                            .setOnItemClick(new SimpleListPopupWindow.Builder.OnItemClickListener<LiveHelperBean>() {
                                @Override
                                public final void onItemClick(ViewHolder holder, LiveHelperBean entity, int position) {
                                    // The toggled flag is stored on the entity before the switch,
                                    // so case 1 reads the new value through isSelect.
                                    boolean select = !entity.isSelect();
                                    TextView tvName = holder.getTextView(R.id.tv_name);
                                    entity.setSelect(select);
                                    // Positions follow the order liveHelpers is filled in
                                    // initView: 0 is the camera flip and 1 is the mirror.
                                    switch (position) {
                                        case 0:
                                            // The camera is switched on every tap. Only the icon
                                            // and text colour depend on the toggled flag.
                                            liveManager.switchCamera();
                                            if (select) {
                                                tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camera_switch_select, 0, 0);
                                                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.green_2eb6aa));
                                            } else {
                                                tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camera_switch, 0, 0);
                                                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.gray_565656));
                                            }
                                            break;
                                        case 1:
                                            // entity.isSelect() already equals select here,
                                            // because setSelect ran above.
                                            liveManager.setMirror(entity.isSelect());
                                            if (select) {
                                                tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mirror_image_select, 0, 0);
                                                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.green_2eb6aa));
                                            } else {
                                                tvName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mirror_image, 0, 0);
                                                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.gray_565656));
                                            }
                                            break;
                                    }
                                }
                            })
                            .setBackgroundResource(R.mipmap.bubble)
                            .setListOrientation(LinearLayout.HORIZONTAL)
                            .setAnimationStyle(R.style.PopupWindowUpDown)
                            .setListOrientation(LinearLayout.HORIZONTAL).build();
                }
                // Example: popWidth 300, view right 600 and width 40 give offsetX 620. An item
                // width of 100 gives itemLeft 39, so x = -(300 + 620) + 39 = -881, with END
                // gravity against the title bar and y shifted up by 10dp.
                int popWidth = helperPopup.getPopWidth();
                int offsetX = view.getRight() + view.getWidth() / 2;
                int itemLeft = (int) (helperPopup.getItemWidth() * 0.39f);
                helperPopup.showAsDropDown(valnoNiaTitle, -(popWidth + offsetX) + itemLeft,
                        LiveDimens.dp2pxConvertInt(LivingActivity.this, -10), Gravity.END);
            }
        });
        ValnoNiaTitleButton buttonMore = new ValnoNiaTitleButton(R.mipmap.live_room_more, "", view -> showMoreMenu(view));
        titleButtons.add(buttonMenu);
        titleButtons.add(buttonMore);
        // Uses liveDetails for the title, so liveDetails must already be set when initView runs.
        valnoNiaTitle.init(liveDetails.getTitle(), true, titleButtons.toArray(new ValnoNiaTitleButton[]{}));
        valnoNiaTitle.setTitelColor(Color.WHITE);
        valnoNiaTitle.setBackgroundResource(R.color.transparent);
        valnoNiaTitle.setBackImg(R.mipmap.live_room_back);
        valnoNiaTitle.hidLine(true);
        // A top margin equal to the status bar height keeps the title bar from being drawn under
        // the status bar.
        int statusBarHeight = ColorUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) valnoNiaTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        valnoNiaTitle.setLayoutParams(layoutParams);

        // A marquee only scrolls while the TextView is selected and focusable. A repeat limit of
        // -1 makes it repeat without end.
        TextView titleText = valnoNiaTitle.getTitleText();
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setFocusableInTouchMode(true);
        titleText.setMarqueeRepeatLimit(-1);
        titleText.setFocusable(true);
        titleText.setSelected(true);

        anchorList = new ArrayList<>();
        videoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);

        manageGoodsView = findViewById(R.id.iv_goods_manage);

        // The camera entry mirrors the current camera. With the front camera it is unselected with
        // the plain icon; otherwise it is selected with the highlighted icon.
        LiveHelperBean cameraBean = new LiveHelperBean();
        cameraBean.setName("翻转镜头");
        if (liveManager.isFrontCamera()) {
            cameraBean.setResId(R.mipmap.camera_switch);
        } else {
            cameraBean.setResId(R.mipmap.camera_switch_select);
        }
        cameraBean.setSelect(!liveManager.isFrontCamera());
        liveHelpers.add(cameraBean);
        // The mirror entry starts unselected.
        liveHelpers.add(new LiveHelperBean("镜像", R.mipmap.mirror_image));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        liveRoom = new LiveRoom(this);

        continueLiveView.setOnClickListener(this);
        manageGoodsView.setOnClickListener(this);
    }

    @Override
    public void afterViews() {
        super.afterViews();
        // updateOnlineView runs only after a successful login. No failure handler is given here.
        LiveStreamManager.getInstance().loginInternal(liveParams.getUserSig(), liveParams.getUserId(),
                "0", new ResultCallback<Void>() {
                    @Override
                    public void success(Void data) {
                        updateOnlineView();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red-bag data is fetched again every time the screen resumes.
        fetchRedBag();
    }

    private void showMoreMenu(View v) {
        ListBottomSheetDialog menuSheet = new ListBottomSheetDialog.Builder<String>(this, Arrays.asList(menuItems))
                .setOnItemClickListener(new ListBottomSheetDialog.Builder.OnItemClickListener2<String>() {
                    @Override
                    public final void onItemClick(ListBottomSheetDialog dialog, View itemView, String item, int position) {
                        dialog.dismiss();
                        if (position == 0) {
                            if (commonDialog2 == null) {
                                commonDialog2 = new CommonDialog(LivingActivity.this);
                            }
                            // Confirming calls pauseLiveWithConfirm. Cancel only closes the
                            // dialog.
                            commonDialog2.show(null, "确定暂停直播吗?", "取消", "确定", null, view -> pauseLiveWithConfirm(view));
                        } else if (position == 1) {
                            showStopDialog();
                        }
                    }
                }).build();
        menuSheet.show();
    }

    /**
     * Reached from menu position 1 and from the back button.
     */
    private void showStopDialog() {
        if (commonDialog2 == null) {
            commonDialog2 = new CommonDialog(this);
        }
        commonDialog2.show(null, "确定结束直播吗?", "取消", "确定", null, view -> stopLiveConfirmed(view));
    }

    private void stopLiveConfirmed(View view) {
        commonDialog2.dismiss();
        // The stop request carries the OBS flag and the shared stopLiveCallBack. StopLiveTypeEvent
        // is posted straight after the call, without waiting for its result.
        liveRoomHelper.stopLive(liveManager, liveDetails, LiveStreamManager.getInstance().getbIsObs(),
                stopLiveCallBack);
        EventBusUtils.post(new StopLiveTypeEvent());
    }

    private void pauseLiveWithConfirm(View view) {

        commonDialog2.dismiss();
        // On failure the error code string is parsed to an int. A non-numeric code is only
        // printed, so the screen does not quit.
        liveRoomHelper.pauseLiveNotify(liveManager, continueLiveView, pauseView, pauseBgView, liveDetails, LiveStreamManager.getInstance().getbIsObs(), valnoNiaTitle, new CallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String errorString, String errorCode) {
                try {
                    int code = Integer.parseInt(errorCode);
                    showErrorAndQuit(code, errorString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The "StopLiveDetail" preference is set to 1 before exiting. The -1307 error path sets
        // the same flag.
        SettingsPreferences.setIntValue(this, "StopLiveDetail", 1);
        // Both exit callbacks only log; destroy continues whatever the outcome.
        liveManager.exitRoom(new LiveRoomListener.ExitRoomCallback() {

            /**
             * 退出房间成功
             */
            @Override
            public void onSuccess() {
                Log.i(TAG2, "exitRoom Success");
            }

            /**
             * 退出房间失败
             */
            @Override
            public void onError(int errorCode, String errMessage) {
                LogUtils.e(TAG2, "exitRoom failed, errorCode = " + errorCode + " errMessage = " + errMessage);
            }
        });
        // The listener is cleared after requesting exit, so later manager callbacks no longer
        // reach this activity.
        liveManager.setListener(null);
        closeCommonDialog();
        super.onDestroy();
    }

    protected final void updateOnlineView() {
        // The preview starts before the permission check. Room creation and the listener happen
        // only when recording permission is granted.
        liveManager.startLocalPreview(liveManager.isFrontCamera(), videoView);
        if (LiveDimens.checkRecordPermission(this)) {
            liveManager.setListener(LivingActivity.this);
            liveManager.setCameraMuteImage(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.pause_publish), liveParams);

            // 由直播状态换算出创建房间所用的类型
            int liveType = liveDetails.getLiveStatus();
            if (liveDetails.getLiveStatus() == 2) {
                liveType = 12;
            } else if (liveDetails.getLiveStatus() == 3) {
                liveType = 2;
            }
            liveManager.createRoom(liveType, liveDetails.getRoomId(), liveDetails.getLiveId(),
                    liveParams.getRtmpUrl(), LivingActivity.this, new LiveRoomListener.CreateRoomCallback() {
                        @Override
                        public void onSuccess(String roomId) {
                            // On success the anchor info is initialised and live details are
                            // fetched again through LiveDetailsCallback.
                            LogUtils.w(TAG2, String.format("创建直播间%s成功", roomId));
                            initPersonAndIntroduction();
                            ModelCallback<LiveDetailsBean> detailsCallback = createLiveDetailsCallback();
                            new LiveApi(detailsCallback).getLiveDetails(getToken(), liveDetails.getLiveId());
                        }

                        @Override
                        public void onError(int errorCode, String error) {
                            LogUtils.w(TAG2, String.format("创建直播间错误, code=%s,error=%s", errorCode, error));
                            // Code -1307 shows a dialog whose button posts StopLiveTypeEvent, sets
                            // "StopLiveDetail", opens the main live screen and finishes. Every
                            // other code goes to showErrorAndQuit with a prefixed message.
                            if (errorCode == -1307) {
                                showCommonDialog("网络不可用", error, "", "我知道了", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBusUtils.post(new StopLiveTypeEvent());
                                        SettingsPreferences.setIntValue(LivingActivity.this, "StopLiveDetail", 1);
                                        startClass(R.string.LiveMainActivity, null);
                                        finish();
                                    }
                                });
                            } else {
                                showErrorAndQuit(errorCode, "创建直播房间失败,Error:" + error);
                            }
                        }
                    });
        }

    }

    @Override
    public boolean isNeedPrizeManager() {
        return true;
    }

    @Override
    public boolean isUploadMsg() {
        return true;
    }

    @Override
    public boolean isNeedGoodManager() {
        return true;
    }

    @Override
    public boolean isNeedBlackBroad() {
        return true;
    }

    @Override
    public void onAnchorEnter(AnchorInfo enter) {
        if (enter == null || enter.userID == null) {
            return;
        }
    }

    @Override
    public void onSystemInfo(IMMessageBean systemInfo) {
        super.onSystemInfo(systemInfo);
        // Handled after the base class. Only type 5 is acted on: liveStatue 1 pauses and hides the
        // video, 2 marks status 5 and finishes, 3 marks status 2 and resumes. Other values are
        // ignored.
        if (systemInfo.getType() == 5) {
            switch (systemInfo.getLiveStatue()) {
                case 1:
                    liveRoomHelper.pauseLive(liveManager, continueLiveView, pauseView, pauseBgView,
                            liveDetails, valnoNiaTitle);
                    videoView.setVisibility(View.GONE);
                    return;
                case 2:
                    // Status 5 is set before posting, so the statistics fragment receives the
                    // updated details.
                    liveDetails.setLiveStatus(5);
                    EventBusUtils.post(new LiveCountdownStatisicsEvent(LiveStatisticsFragment.class, liveDetails));
                    finish();
                    return;
                case 3:
                    liveDetails.setLiveStatus(2);
                    liveHelpers.get(0);
                    liveRoomHelper.resumeLive(liveManager, pauseView, pauseBgView, continueLiveView,
                            videoView, valnoNiaTitle);
                    videoView.setVisibility(View.VISIBLE);
                    return;
            }
        }
    }

    @Override
    public final void showErrorAndQuit(int errorCode, String errorMsg) {
        super.showErrorAndQuit(errorCode, errorMsg);
    }

    @Override
    protected final void handleMemberJoin(TCSimpleUserInfo userInfo) {
        super.handleMemberJoin(userInfo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 only. Any denied entry quits with -1314. An empty grantResults array
        // leaves hasPermission true, so updateOnlineView runs.
        if (requestCode == 100) {
            boolean hasPermission = true;
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            if (hasPermission) {
                updateOnlineView();
            } else {
                super.showErrorAndQuit(-1314, "获取权限失败");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (commonDialog2 != null) {
            if (commonDialog2.isShowing()) {
                commonDialog2.dismiss();
            }
        }
        // Leaving the foreground pauses the live and notifies the server. If the pause view is
        // already visible, nothing is sent again.
        if (pauseView.getVisibility() != View.VISIBLE) {
            liveRoomHelper.pauseLiveNotify(liveManager, continueLiveView, pauseView, pauseBgView, liveDetails, LiveStreamManager.getInstance().getbIsObs(),
                    valnoNiaTitle, new CallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(String errorString, String errorCode) {
                            try {
                                int code = Integer.parseInt(errorCode);
                                showErrorAndQuit(code, errorString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its clicks first. Here only the continue button resumes, with
        // failures handled the same way as in pause.
        super.onClick(v);
        if (v.getId() == R.id.tv_continue_live) {
            liveRoomHelper.resumeLiveNotify(liveManager, pauseView, pauseBgView, continueLiveView,
                    LiveStreamManager.getInstance().getbIsObs(), videoView, liveDetails,
                    valnoNiaTitle, new CallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(String errorString, String errorCode) {
                            try {
                                int code = Integer.parseInt(errorCode);
                                showErrorAndQuit(code, errorString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_living;
    }

    @Override
    protected final LiveAnchorListener getAnchorListener() {
        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hidden navigation and sticky immersive mode are re-applied on every focus change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it asks for stop confirmation.
        showStopDialog();
    }


    @Override //主播退出房间
    public void onAnchorExit(AnchorInfo exit) {
        if (anchorList != null) {
            // Removes the first entry whose userID matches case-insensitively. stopRemoteView is
            // then called even when no entry matched.
            Iterator iterator = anchorList.iterator();
            while (iterator.hasNext()) {
                AnchorInfo item = (AnchorInfo) iterator.next();
                if (exit.userID.equalsIgnoreCase(item.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }

        liveManager.stopRemoteView(exit);
    }

    /**
     * Fetches the details again with a loading dialog. Status 5 opens the statistics screen with
     * the fresh result and finishes. Status 3 pauses, using the current liveDetails rather than
     * the result. Other statuses do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoLiveEvent noLiveEvent) {
        if (liveDetails != null) {
            ModelCallback<LiveDetailsBean> detailsCallback = new ModelCallback<LiveDetailsBean>(new LiveDetailsBean(), this) {
                @Override
                public final void onSuccess(LiveDetailsBean result, int id) {
                    // The result is used only while the result, manager, pause view and stop
                    // callback are all non-null.
                    if (result != null && liveManager != null && pauseView != null && stopLiveCallBack != null) {
                        int liveStatus = result.getLiveStatus();
                        if (liveStatus == 5) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("liveDetails", result);
                            startClass(R.string.LiveCountdownStatisticsActivity,null,bundle);
                            finish();
                        } else if (liveStatus == 3) {
                            liveRoomHelper.pauseLive(liveManager, continueLiveView, pauseView, pauseBgView, liveDetails, valnoNiaTitle);
                        }
                    }
                }
            };
            detailsCallback.setNeedDialog(true);
            new LiveApi(detailsCallback).getLiveDetails(getToken(), liveDetails.getLiveId());
        }
    }

    /**
     * Used after room creation to refresh the live details.
     */
    ModelCallback<LiveDetailsBean> createLiveDetailsCallback() {
        return new LiveDetailsCallback(this, new LiveDetailsBean(), this);
    }
}

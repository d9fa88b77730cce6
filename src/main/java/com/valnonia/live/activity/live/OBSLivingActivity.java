/*
 * Runs the anchor's screen for a broadcast pushed from OBS instead of the phone camera. initView
 * styles the title with a more-menu button, shows the background image in the pause view, and logs
 * into the stream manager with "1". On success it maps the live status to a group type and creates
 * the IM group for the room. A creation error goes to showErrorAndQuit, and success calls
 * initPersonAndIntroduction. Ending the live, from the menu or the back key, goes through a
 * confirmation that stops the stream and posts a StopLiveTypeEvent; onDestroy leaves the group.
 */
package com.valnonia.live.activity.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotix.base.bean.ValnoNiaTitleButton;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.live.R;
import com.valnonia.live.bean.event.StopLiveTypeEvent;
import com.valnonia.live.dialog.ListBottomSheetDialog;
import com.valnonia.livestream.LiveRoomListener;
import com.valnonia.livestream.ResultCallback;
import com.valnonia.livestream.manager.LiveStreamManager;

import java.util.Arrays;

public class OBSLivingActivity extends BaseLiveFunActivity implements LiveAnchorListener {

    /**
     * A single entry; its position 0 is what showMoreMenu matches to end the live.
     */
    private String[] menuItems = new String[]{"结束直播"};

    @Override
    public int getViewId() {
        return R.layout.activity_obs_living;
    }

    @Override
    public void afterViews() {
        super.afterViews();
    }


    @Override
    protected void initView() {
        super.initView();
        TextView t = valnoNiaTitle.getTitleText();
        t.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        t.setFocusableInTouchMode(true);
        t.setMarqueeRepeatLimit(-1);
        t.setFocusable(true);
        t.setSelected(true);
        valnoNiaTitle.setTitelColor(Color.WHITE);
        valnoNiaTitle.setBackgroundResource(R.color.gray_7f000000);
        valnoNiaTitle.setBackImg(R.mipmap.live_room_back);
        valnoNiaTitle.hidLine(true);

        // The styling is set again after init with a transparent background, and that is what the
        // title keeps.
        valnoNiaTitle.init(liveDetails.getTitle(), true,
                new ValnoNiaTitleButton(R.mipmap.live_room_more, "", view -> showMoreMenu(view)));
        valnoNiaTitle.setTitelColor(Color.WHITE);
        valnoNiaTitle.setBackgroundResource(R.color.transparent);
        valnoNiaTitle.setBackImg(R.mipmap.live_room_back);
        valnoNiaTitle.hidLine(true);
        // The title is pushed below the status bar by its exact height.
        int statusHeight = ColorUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) valnoNiaTitle.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        valnoNiaTitle.setLayoutParams(layoutParams);

        GlideImageUtils.displayImage(liveDetails.getBackgroundImg(), pauseBgView);

        //登录
        LiveStreamManager.getInstance().loginInternal(liveParams.getUserSig(), liveParams.getUserId(), "1", new ResultCallback<Void>() {
            @Override
            public void success(Void result) {
                // Group creation only happens after login succeeds and both beans are present.
                if (liveDetails != null && liveParams != null) {
                    //创建IMsdk的直播间GroupId
                    int type = 0;
                    // Status 2 becomes type 12, status 3 becomes type 2, and any other status is
                    // passed through unchanged, for example 5 stays 5.
                    switch (liveDetails.getLiveStatus()) {
                        case 2:
                            type = 12;
                            break;
                        case 3:
                            type = 2;
                            break;
                        default:
                            type = liveDetails.getLiveStatus();
                            break;
                    }
                    // This activity is registered with the manager before the group is created.
                    liveManager.setListener(OBSLivingActivity.this);
                    liveManager.createIMGroup(type, liveParams.getPushUrl(),
                            liveDetails.getRoomId(), liveDetails.getLiveId(), OBSLivingActivity.this, new LiveRoomListener.CreateRoomCallback() {
                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    showErrorAndQuit(errorCode, errorMsg);
                                }

                                @Override
                                public void onSuccess(String roomID) {
                                    initPersonAndIntroduction();
                                }
                            });
                }
            }
        });
    }

    /**
     * Returns this activity, whose four flags all answer true.
     */
    @Override
    protected LiveAnchorListener getAnchorListener() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the value is fetched again when the anchor returns to this
        // screen.
        fetchRedBag();
    }

    /**
     * Builds a new bottom sheet on each tap; picking position 0 opens the end-live confirmation.
     */
    private void showMoreMenu(View view) {
        new ListBottomSheetDialog.Builder<String>(this, Arrays.asList(menuItems))
                .setOnItemClickListener(new ListBottomSheetDialog.Builder.OnItemClickListener2<String>() {
                    @Override
                    public void onItemClick(ListBottomSheetDialog dialog, View view, String item, int position) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                updateOnlineView();
                                break;
                        }
                    }
                })
                .build().show();
    }

    /**
     * Asks to confirm ending the broadcast. On confirm it stops the live through the helper,
     * passing the manager's OBS flag and stopLiveCallBack, then posts StopLiveTypeEvent; cancel
     * does nothing. The dialog is created once and reused.
     */
    private void updateOnlineView() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
        }
        commonDialog.show(null, "确定结束直播吗?", "取消", "确定", null, v -> {
            commonDialog.dismiss();
            liveRoomHelper.stopLive(liveManager, liveDetails, LiveStreamManager.getInstance().getbIsObs(), stopLiveCallBack);
            EventBusUtils.post(new StopLiveTypeEvent());
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the IM group after the base teardown has run.
        liveManager.exitGroup();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen by itself; it only opens
        // the end-live confirmation.
        updateOnlineView();
    }

    @Override
    public boolean isNeedBlackBroad() {
        return true;
    }

    @Override
    public boolean isNeedGoodManager() {
        return true;
    }

    @Override
    public boolean isNeedPrizeManager() {
        return true;
    }

    @Override
    public boolean isUploadMsg() {
        return true;
    }

}

/*
 * Runs the viewer-side screen of a live room. initView styles the title bar, enters the room
 * through liveManager with the play URL, and starts the watch, like and assistant-login reports.
 * Star taps raise both the shown like total and pendingLikeCount, which likeCountTask reports on
 * handler2 and then zeroes. StreamChangeEvent posts either toggle the pause views or, on stop,
 * open the statistics screen and finish this one. onDestroy removes the like task, asks to exit
 * the room and releases the video view.
 */
package com.valnonia.live.activity.play;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.dialog.InputTextDialog;
import com.valnonia.live.R;
import com.valnonia.live.activity.live.BaseLiveFunActivity;
import com.valnonia.live.activity.live.LiveAnchorListener;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveCountBean;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.control.LiveStreamHelper;
import com.valnonia.livestream.LiveRoomListener;
import com.valnonia.livestream.bean.event.StreamChangeEvent;
import com.valnonia.livestream.bean.message.TCChatEntity;
import com.valnonia.livestream.callback.CountCallback;
import com.valnonia.livestream.like.TCHeartLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerActivity extends BaseLiveFunActivity implements View.OnClickListener, InputTextDialog.OnEditEndListener, LiveAnchorListener {
    private TXCloudVideoView videoView;
    private TCHeartLayout heartLayout;
    private InputTextDialog inputDialog;
    private LiveStreamHelper liveStatusManager;
    /**
     * Likes tapped since the last report; it is raised in onClick and set back to 0 in the
     * report's onAfter callback, so it is package-visible to the inner classes.
     */
    int pendingLikeCount;

    private Runnable likeCountTask = new Runnable() {
        @Override
        public void run() {
            // Removes any queued copy of this task so that, with the repost below, only one run
            // stays pending on handler2.
            handler2.removeCallbacks(this);

            // Passes the current pending count, which is 0 when nothing was tapped; the response
            // is ignored and only the completion hook matters.
            liveStatusManager.notifyLikeCount(liveDetails, pendingLikeCount, getToken(), new CountCallback<LiveCountBean>() {
                @Override
                public void success(LiveCountBean response) {

                }

                @Override
                public void onAfter() {
                    pendingLikeCount = 0;
                }
            });

            // Reschedules itself, so the like report repeats every 3000 ms until onDestroy removes
            // it.
            handler2.postDelayed(this, 3000);
        }
    };

    @Override
    public final void initView() {
        super.initView();
        valnoNiaTitle.setTitelColor(Color.WHITE);
        valnoNiaTitle.setBackgroundResource(R.color.transparent);
        valnoNiaTitle.setBackImg(R.mipmap.live_room_back);
        valnoNiaTitle.hidLine(true);

        // Moves the title bar below the status bar; the cast requires the title's parent to be a
        // RelativeLayout, or it throws ClassCastException.
        int statusbarheight = ColorUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) valnoNiaTitle.getLayoutParams();
        layoutParams.topMargin = statusbarheight;
        valnoNiaTitle.setLayoutParams(layoutParams);

        // The share icon opens the poster share screen, passing the current liveDetails as a
        // Parcelable under the key liveDetails.
        valnoNiaTitle.init(liveDetails.getTitle(), true, R.mipmap.assistant_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("liveDetails", liveDetails);
                startClass(getString(R.string.PosterShareActivity), null, true, bundle);
            }
        });

        // Must exist before the pause check here and the stream events later, both of which go
        // through it.
        liveStatusManager = new LiveStreamHelper(this);

        videoView = findViewById(R.id.anchor_video_view);
        heartLayout = findViewById(R.id.heart_layout);

        findViewById(R.id.iv_goods_manage).setOnClickListener(this);
        findViewById(R.id.iv_coupon).setOnClickListener(this);
        findViewById(R.id.tv_message_input).setOnClickListener(this);
        findViewById(R.id.iv_star).setOnClickListener(this);

        inputDialog = new InputTextDialog(this);
        inputDialog.setOnEditEndListener(this);

        if(liveDetails != null) {
            if(liveDetails.getLiveStatus() == 3) { //暂停
                liveStatusManager.pause(pauseBgView, pauseView, liveDetails.getBackgroundImg());
            }
            liveManager.setListener(this);
            // On success the presenter info and introduction are loaded; on failure the error code
            // and message are shown and the screen is left.
            liveManager.enterRoom(liveDetails.getRoomId(), liveDetails.getPlayUrl(), videoView, new LiveRoomListener.EnterRoomCallback() {
                @Override
                public void onSuccess() {
                    initPersonAndIntroduction();
                }

                @Override
                public void onError(int errorCode, String errMessage) {
                    showErrorAndQuit(errorCode, errMessage);
                }
            });
        }

        //开启观看通知
        liveStatusManager.notifyWatchCount(liveDetails, getToken());
        //启动点赞规则，3秒执行一次
        handler2.post(likeCountTask);
        //登录到app讲解小助手
        LiveApi appAssistantApi = new LiveApi(new ModelCallback(null, this) {
            @Override
            public void onSuccess(IApiNetMode response, int requestFlag) {

            }
        });
        // Signs in to the assistant chat with the live id and token; the callback does nothing
        // with the result.
        appAssistantApi.setAppAssistantImAuth(liveDetails.getLiveId(), getToken());
    }

    @Override
    public final LiveAnchorListener getAnchorListener() {
        return this;
    }

    /**
     * Feature switches for the base activity: prize, goods and blackboard managers are on and
     * message upload is off for this screen.
     */
    @Override
    public boolean isNeedPrizeManager() {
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
    public boolean isUploadMsg() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.activity_player;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks for red packets on each return to the foreground, not only on first start.
        fetchRedBag();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        // Reapplied on every focus change so the navigation bar is hidden again after dialogs or
        // other windows have taken focus.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating like report before leaving the room.
        handler2.removeCallbacks(likeCountTask);

        liveManager.exitRoom(new LiveRoomListener.ExitRoomCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "exitRoom Success");
            }

            @Override
            public void onError(int errorCode, String errMessage) {
                LogUtils.e(TAG, "exitRoom failed, errorCode = " + errorCode + " errMessage = " + errMessage);
            }
        });

        // Released after the exit request; the exit result itself is only logged.
        videoView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_star:
                if(heartLayout != null) {
                    heartLayout.addFavor();
                }

                // Example: with likeCount 9999 one tap gives 10000, formatWan formats it for the
                // label, and the raw number is kept as the view's tag.
                pendingLikeCount++;
                likeCount++;
                starView.setText(StringUtils2.formatWan(likeCount));
                starView.setTag(likeCount);
                break;

            case R.id.iv_coupon:
                // Opens the live details screen with this room's live id, comeFrom set to
                // assistant and Type 1.
                HashMap<String, String> map = new HashMap<>();
                map.put("liveId", liveDetails.getLiveId());
                map.put("comeFrom", "assistant");
                map.put("Type", "1");
                startClass(R.string.LiveDetailsActivity, map);
                break;

            case R.id.tv_message_input:
                inputDialog.show("");
                break;

            default:
                break;
        }
    }

    // 更新直播间状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamChangeEvent(StreamChangeEvent streamChangeEvent) {
        // The event object is not read; the helper resolves the status from the token and live id
        // and calls back with pause, stop or living.
        liveStatusManager.onStreamChangeEvent(getToken(), liveDetails.getLiveId(), new LiveStreamHelper.StreamChangeListener() {
            @Override
            public void onPause(LiveDetailsBean liveDetailsBean) {
                pauseView.setVisibility(View.VISIBLE);
                pauseBgView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStop(LiveDetailsBean liveDetailsBean) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("liveDetails", liveDetailsBean);
                // On stop, hands the updated details to the statistics screen and finishes this
                // activity so it leaves the back stack.
                startClass(R.string.LiveCountdownStatisticsActivity, null, bundle);
                finish();
            }

            @Override
            public void onLiving(LiveDetailsBean liveDetailsBean) {
                pauseView.setVisibility(View.GONE);
                pauseBgView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void editEnd(String inputText) {
        // Blank input only shows a toast and nothing is sent.
        if (!StringUtils2.StringNotNull(inputText)) {
            toastInfo("请输入内容");
            return;
        }

        // Local copy of the message, marked as the user's own with the saved nickname and seller
        // logo and type 0.
        final TCChatEntity entity = new TCChatEntity();
        entity.setContent(inputText);
        entity.setSelf(true);
        entity.setSenderName(SettingsPreferences.getNickName(this));
        entity.setAvatar(SettingsPreferences.getSellerLogo(this));
        entity.setType(0);

        // The entry is added to the chat list only after the send succeeds; a failure shows the
        // error text instead.
        liveManager.sendRoomTextMsg(inputText, new LiveRoomListener.SendTextMsgCallback() {
            @Override
            public void onSuccess() {
                notifyMsg(entity);
            }

            @Override
            public void onError(int errorCode, String errMessage) {
                toastError(errMessage);
            }
        });
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String userId, String userName) {
        // Adds nothing beyond the base class handling.
        super.onRecvRoomCustomMsg(cmd, userId, userName);
    }

    @Override
    public void editEnd(long userId) {

    }
}

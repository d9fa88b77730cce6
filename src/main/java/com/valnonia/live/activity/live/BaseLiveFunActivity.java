/*
 * Adds anchor-side tools on top of BaseAnchorActivity, with each tool gated by flags from the
 * subclass's LiveAnchorListener. It can upload recent chat text every five seconds, and it handles
 * the blackboard editor, prize and goods management popups, and the lottery confirmation dialog.
 * Chat rows can be pinned or muted. A pinned message is broadcast as a custom room message and
 * shown in messageTopView, which hides itself again after a delay. Custom room messages that other
 * clients send with the same pin type are shown the same way. The page's pinned product is fetched
 * once when the view is set up.
 */
package com.valnonia.live.activity.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.JsonUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.home.launcher.ViewAnimations;
import com.valnonia.live.R;
import com.valnonia.live.activity.play.PlayerActivity;
import com.valnonia.live.adapter.PrizeListAdapter;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.api.LotteryApi;
import com.valnonia.live.bean.PlayInitBean;
import com.valnonia.live.bean.PrizeManagementBean;
import com.valnonia.live.bean.UploadMsgBean;
import com.valnonia.live.bean.event.StartPrizeEvent;
import com.valnonia.livestream.bean.message.CustomMessage;
import com.valnonia.live.dialog.EditBoardTipDialog;
import com.valnonia.live.dialog.GoodManagerPopup;
import com.valnonia.live.dialog.PrizeManagementDialog;
import com.valnonia.live.dialog.PrizeManagerPopup;
import com.valnonia.live.utils.CenteredImageSpan;
import com.valnonia.livestream.bean.ProductInfo;
import com.valnonia.livestream.bean.message.MessageTopBean;
import com.valnonia.livestream.bean.message.TCChatEntity;
import com.valnonia.livestream.chat.ChatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseLiveFunActivity extends BaseAnchorActivity implements  View.OnClickListener{
    /**
     * Created on first use and then reused, so later calls only resize it and toggle whether it is
     * shown.
     */
    private PrizeManagementDialog lotteryDialog2;
    private EditBoardTipDialog blackboardDialog;

    /**
     * Posts and removes hideTopMessageRunnable so that at most one hide is pending for
     * messageTopView.
     */
    public Handler handler2 = new Handler();
    private Runnable hideTopMessageRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades the pinned message out over 1500 ms.
            ViewAnimations.setInvisibleAnimator(messageTopView, 1500);
        }
    };

    /**
     * Subclasses supply the flags that enable each feature: message upload, blackboard, prize
     * manager and goods manager.
     */
    protected abstract LiveAnchorListener getAnchorListener();

    /**
     * Rebuilt on every timer tick and sent as one batch.
     */
    List<UploadMsgBean> pendingUploadMsgs = new ArrayList<>();
    private CountDownTimer uploadTimer;

    @Override
    public void afterViews() {
        super.afterViews();
        if (getAnchorListener().isUploadMsg()) {
            // Ticks every 5000 ms over a total span of Integer.MAX_VALUE milliseconds, about 24.8
            // days, so in practice it runs until onDestroy cancels it.
            uploadTimer = new CountDownTimer(Integer.MAX_VALUE, 5000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long curMills = System.currentTimeMillis();
                    if (pendingUploadMsgs != null) pendingUploadMsgs.clear();
                    for (TCChatEntity chatEntity : chatEntities) {
                        // Only chat entries of type 0 are uploaded.
                        if (chatEntity.getType() != 0) continue;
                        // The window matches the tick period. A message received 3000 ms ago is
                        // sent, because 3000 is less than 5000, while one received 6000 ms ago is
                        // skipped.
                        if ((curMills - chatEntity.getReciverTimeStamp()) < 5000) {
                            // At most 20 messages go into one batch; the rest in that window are
                            // not sent.
                            if (pendingUploadMsgs.size() >= 20) break;
                            UploadMsgBean chatBean = new UploadMsgBean(chatEntity.getAvatar(),
                                    chatEntity.getSenderName(), chatEntity.getContent());
                            pendingUploadMsgs.add(chatBean);
                        }
                    }
                    if (pendingUploadMsgs.size() > 0) {
                        // The reply is ignored, and with the dialog off the upload runs silently
                        // in the background.
                        ModelCallback<CommonMode<Object>> modelCallback = new ModelCallback<CommonMode<Object>>(new CommonMode<>(), BaseLiveFunActivity.this) {
                            @Override
                            public void onSuccess(CommonMode<Object> objectCommonMode, int resultCode) {
                            }
                        };
                        modelCallback.setNeedDialog(false);
                        new LiveApi(modelCallback).uploadMsgList(liveDetails.getLiveId(),
                                getToken(), pendingUploadMsgs);
                    }

                }

                @Override
                public void onFinish() {
                    this.cancel();
                }
            };
            uploadTimer.start();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // The blackboard and the manager icons get click listeners only when their flag is on, so
        // onClick handles only the enabled ids.
        if (getAnchorListener().isNeedBlackBroad()) {
            blackboardLayout = (LinearLayout) findViewById(R.id.ll_blackboard);
            blackboardLayout.setOnClickListener(this);
        }
        if (getAnchorListener().isNeedPrizeManager()) {
            findViewById(R.id.iv_prize_list).setOnClickListener(this);
        }
        if (getAnchorListener().isNeedGoodManager()) {
            findViewById(R.id.iv_goods_manage).setOnClickListener(this);
        }
        // Needs liveDetails to be set by this point, because its live id is read here.
        initPageNote(getToken(), liveDetails.getLiveId());
        chatAdapter.setEnableTopMessageORMute(true);
        chatAdapter.setFunctionCallBack(new ChatAdapter.ActionListener(){

            @Override
            public void onTop(TCChatEntity entity) {
                // A pinned message is sent to the room as JSON with the pin type, then shown
                // locally as sender, full-width colon and content.
                MessageTopBean bean = new MessageTopBean();
                bean.setData(entity.getSenderName() + "：" + entity.getContent());
                bean.setAvatarUrl(entity.getAvatar());
                bean.setType("置顶");
                String msg = JsonUtils.toJson(bean);
                liveManager.sendRoomCustomMsg(msg, null);
                showTopMessage(bean.getData());
            }

            @Override
            public void onMute(TCChatEntity entity) {
                // Muting yourself is refused with a toast before any call to liveManager.
                if(entity.isSelf()){
                    toastInfo("您不能禁言自己");
                    return;
                }
                liveManager.mute(BaseLiveFunActivity.this,entity.getGroupId(),entity.getUserID());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_blackboard) {
            // The editor is pre-filled with the current group text, or an empty string when that
            // text is empty.
            CharSequence s = groupInfoView.getText();
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            final String groupName = s.toString();
            // The dialog is built once, and its callback writes the edited text as the group
            // introduction.
            if (blackboardDialog == null) {
                blackboardDialog = new EditBoardTipDialog(this, liveDetails.getLiveId(), this,
                        new EditBoardTipDialog.ContentCallback() {
                            @Override
                            public void contentCallBack(String content) {
                                liveManager.modifyGroupIntroduction(content);
                                toast("修改成功");
                            }
                        });
            }
            final Dialog dialog = blackboardDialog;
            // Whenever the system bars change visibility, the dialog window puts back the
            // immersive, hidden-navigation flags so the bars stay hidden while it is open.
            blackboardDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
            blackboardDialog.setContent(groupName);
            blackboardDialog.show();
        } else if (id == R.id.iv_prize_list) {//奖品管理
            // On PlayerActivity, prize management opens as a separate screen, given the live id,
            // instead of the popup.
            if ((this instanceof PlayerActivity)) {
                HashMap<String, String> tmp = new HashMap<>();
                tmp.put("liveId", liveDetails.getLiveId());
                startClass(R.string.PrizeManagementActivity, tmp);
                return;
            }

            new XPopup.Builder(getContext()).enableDrag(false)
                    .asCustom(new PrizeManagerPopup(this,
                            liveDetails.getLiveId(), this, new PrizeListAdapter.PrizeActionListener() {
                        // All three prize actions (start, wait and result) open the same
                        // confirmation dialog with the bean's activity id and live id.
                        @Override
                        public void startPrize(PrizeManagementBean.LotteryListBean bean) {
                            showLotteryConfirm(bean.getActivityId(), bean.getLiveId());
                        }

                        @Override
                        public void waitPrize(PrizeManagementBean.LotteryListBean bean) {
                            showLotteryConfirm(bean.getActivityId(), bean.getLiveId());
                        }

                        @Override
                        public void resultPrize(PrizeManagementBean.LotteryListBean bean) {
                            showLotteryConfirm(bean.getActivityId(), bean.getLiveId());
                        }
                    })).show();
        } else if (id == R.id.iv_goods_manage) {//商品管理
            new XPopup.Builder(getContext()).enableDrag(false)
                    .asCustom(new GoodManagerPopup(getContext(), liveDetails.getLiveStatus(),
                            this, liveDetails.getLiveId(), null)).show();
        }
    }

    /**
     * 抽奖提示
     */
    @Override
    protected final void showLotteryConfirm(final String activityId, final String lotteryId) {
        // The anonymous subclass adds a second confirmation step. The prize dialog is dismissed,
        // and a common dialog asks again before the start-lottery request is sent with the remark,
        // stall id and assistant token.
        if (lotteryDialog2 == null) {
            lotteryDialog2 = new PrizeManagementDialog(this) {
                @Override
                public void showSureAgainDialog(final String rmk) {
                    dismiss();
                    showCommonDialog("", getString(R.string.affirm_lottery),
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.confirm), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ModelCallback<IApiNetMode> modelCallback = new ModelCallback<IApiNetMode>(null, BaseLiveFunActivity.this) {
                                        @Override
                                        public void onSuccess(IApiNetMode iApiNetMode, int resultCode) {
                                            // On success, a StartPrizeEvent is posted to the event
                                            // bus.
                                            EventBusUtils.post(new StartPrizeEvent());
                                        }
                                    };
                                    new LotteryApi(modelCallback).getAssistantStartLottery(getToken(),
                                            lotteryId, rmk, SettingsPreferences.getStallId(BaseLiveFunActivity.this.getContext()),
                                            SettingsPreferences.getAssistantToken(BaseLiveFunActivity.this.getContext()));
                                    // Closes the common dialog right after the request is sent,
                                    // without waiting for the reply.
                                    closeCommonDialog();
                                }
                            });
                }
            };
        }
        // The window is set to full width and content height on every call, before it is shown.
        WindowManager.LayoutParams p = lotteryDialog2.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lotteryDialog2.getWindow().setAttributes(p);

        // Calling this while the dialog is showing closes it; otherwise the dialog is cleared and
        // shown again for the given activity id.
        if (lotteryDialog2.isShowing()) {
            lotteryDialog2.dismiss();
        } else {
            lotteryDialog2.clean();
            lotteryDialog2.show(getActivity(), getToken(),
                    activityId, SettingsPreferences.getStallId(getContext()),
                    SettingsPreferences.getAssistantToken(getContext()));
        }
    }

    public void initPageNote(String token, final String liveId) {
        // Runs without a dialog or toast, and shows the pinned product only when the reply
        // includes one.
        final ModelCallback<PlayInitBean> modelCallback = new ModelCallback<PlayInitBean>(new PlayInitBean(), this) {
            @Override
            public void onSuccess(PlayInitBean playInitBean, int resultCode) {
                if (playInitBean != null) {
                    ProductInfo onTopGoods = playInitBean.getOnTopGoods();
                    if(onTopGoods!=null) showProductInfo(onTopGoods);
                }
            }
        };
        modelCallback.setNeedDialog(false);
        modelCallback.setNeedToast(false);
        new LiveApi(modelCallback).initPageNote(token, liveId);
    }

    private void showTopMessage(String message) {
        // The image span replaces the first of the two leading spaces with the pin icon, and the
        // second space separates the icon from the text.
        CenteredImageSpan imageSpan = new CenteredImageSpan(this, R.mipmap.icon_message_top);
        SpannableString spannableString = new SpannableString("  " + message);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTopView.setText(spannableString);
        messageTopView.setVisibility(View.VISIBLE);
        // A pending hide is cancelled first, so a new pin restarts the timing.
        handler2.removeCallbacks(hideTopMessageRunnable);
        ViewAnimations.setShowAnimator(messageTopView, 1500, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The hide is scheduled only after the 1500 ms show animation ends. The text then
                // stays visible for 14000 ms before its 1500 ms fade-out.
                handler2.postDelayed(hideTopMessageRunnable, 14000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the upload ticks when the activity is destroyed.
        if(uploadTimer!=null) uploadTimer.cancel();
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String customMsg) {
        super.onRecvRoomCustomMsg(roomID, userID, customMsg);
        // Every custom message is parsed as JSON into a CustomMessage; only the pin type is
        // handled here.
        Gson gson = new Gson();
        CustomMessage message = gson.fromJson(customMsg, CustomMessage.class);
        if ("置顶".equals(message.getType())) {
            TCChatEntity entity = new TCChatEntity();
            entity.setAvatar(message.getAvatarUrl());
            entity.setContent(message.getData());
            // The entity is built only from avatar and content, so the text passed to
            // showTopMessage gets the sender prefix only when the entity has a sender name.
            showTopMessage((StringUtils2.StringNotNull(entity.getSenderName())? entity.getSenderName() + ":" : "")
                    + entity.getContent());
        }
    }

}

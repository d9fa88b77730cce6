/*
 * Runs the anchor side of a live room. `afterViews` reads the live details and room params from
 * the launch bundle, binds the views and starts polling. After that, `LiveRoomListener` callbacks
 * feed chat text, the group introduction, system notices, likes, popularity, product pushes and
 * red-bag lottery state into the UI. Chat entries reach the list only through `notifyMsg`, which
 * inserts at position 0 on the UI thread. Two static handlers run timed work: `mainHandler`
 * repeats `syncTask` every 5 seconds to refresh the online count, and `handler` repeats
 * `elapsedTicker` each second for the red-bag countdown. `onDestroy` removes both tasks before
 * teardown.
 */
package com.valnonia.live.activity.live;

import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.statusbar.util.TranslucentUtils;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.rtmp.TXLog;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.JsonUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.dialog.CommonDialog;
import com.valnonia.home.launcher.ViewAnimations;
import com.valnonia.live.R;
import com.valnonia.live.api.LotteryApi;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.LiveHelperBean;
import com.valnonia.live.bean.LotteryBoxBean;
import com.valnonia.live.bean.UploadMsgBean;
import com.valnonia.live.bean.event.AddCouponEvent;
import com.valnonia.live.bean.event.PrizePlanEvent;
import com.valnonia.live.bean.event.RefreshDataEvent;
import com.valnonia.live.bean.event.StartPrizeEvent;
import com.valnonia.livestream.bean.message.CustomMessage;
import com.valnonia.live.bean.im.IMPersonTime;
import com.valnonia.live.control.LiveStateController;
import com.valnonia.live.decoration.OrientedDividerDecoration;
import com.valnonia.live.dialog.PrizeManagementDialog;
import com.valnonia.live.widget.ChatLinearLayoutManager;
import com.valnonia.livestream.LiveRoom;
import com.valnonia.livestream.LiveRoomListener;
import com.valnonia.livestream.ResultCallback;
import com.valnonia.livestream.bean.AnchorInfo;
import com.valnonia.livestream.bean.IMMessageBean;
import com.valnonia.livestream.bean.LiveParamsBean;
import com.valnonia.livestream.bean.ProductInfo;
import com.valnonia.livestream.bean.event.PushWarningNetBusyEvent;
import com.valnonia.livestream.bean.event.ReconnectEvent;
import com.valnonia.livestream.bean.message.TCChatEntity;
import com.valnonia.livestream.bean.message.TCSimpleUserInfo;
import com.valnonia.livestream.chat.ChatAdapter;
import com.valnonia.livestream.manager.LiveStreamManager;
import com.valnonia.livestream.utils.LiveDimens;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.android.agoo.common.CallBack;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播端 主界面
 */

public abstract class BaseAnchorActivity extends ValnoNiaActivity
        implements View.OnClickListener, LiveRoomListener {
    /**
     * Log tag used by `TXLog` and `Log` in this class.
     */
    public static final String TAG = "BaseAnchorActivity";
    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.mask);
    }

    /**
     * Card for the product currently pushed to viewers; `showProductInfo` shows it and a type 8
     * system message hides it.
     */
    protected View stickView;
    private TextView warningView, onlineCountView, impressionView, roomIdView;
    private TextView announcementView;
    protected RecyclerView messageRecyclerView;
    protected ChatAdapter chatAdapter;
    /**
     * Backing list of `chatAdapter`, with the newest entry at index 0. It is changed only inside
     * `notifyMsg`'s UI-thread runnable.
     */
    protected ArrayList<TCChatEntity> chatEntities;

    protected TextView redBagTimeView, messageTopView;
    protected LiveParamsBean liveParams;
    /**
     * Public so `LiveDetailsCallback` in this package can replace it. Room id and live id for
     * every IM and lottery request are read from here.
     */
    public LiveDetailsBean liveDetails;
    /**
     * Shared `LiveRoom` instance, fetched in `afterViews`; every group query and custom message
     * goes through it.
     */
    protected LiveRoom liveManager;
    protected List<LiveHelperBean> liveHelpers = new ArrayList<>();
    private long startTime;

    /**
     * Id of the current red-bag lottery, set by `fetchRedBag` and by type 6 system messages, and
     * handed to the prize dialog on a red-bag click.
     */
    protected String activityId;

    protected TextView groupInfoView;
    protected LinearLayout blackboardLayout;
    protected CommonDialog commonDialog;
    protected TextView starView;
    public View pauseView;
    protected View continueLiveView;
    public ImageView pauseBgView;
    protected ImageView redBagView;
    protected LinearLayout announcementLayout;
    protected LinearLayout warningLayout;
    protected ImageView topGoodsPicView;
    protected TextView goodsNameView;
    protected TextView priceView;
    private CountDownTimer countDownTimer;
    private ImageView boardView;
    private ImageView boardWhiteView;

    /**
     * Highest like total accepted from type 3 system messages.
     */
    protected int likeCount = 0;//点赞
    protected long pendingCount = 0;

    /**
     * Performs notice transitions, welcome bubbles and the stop-live request for this screen.
     */
    protected LiveStateController liveRoomHelper = new LiveStateController(this);
    //在线 总人气
    protected IMPersonTime personTime = new IMPersonTime();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Start of the session, taken when the activity is created.
        startTime = System.currentTimeMillis();
        // The screen is turned on and kept awake for the whole broadcast, and the navigation bar
        // is made translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕不休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterViews() {
        // Extras use the keys `liveDetails` and `live_room_params`; with no bundle both fields
        // stay null.
        Bundle bundle = getBundleParams();
        if (bundle != null) {
            liveDetails = bundle.getParcelable("liveDetails");
            liveParams = bundle.getParcelable("live_room_params");
        }
        // The list must exist before `initView`, because `ChatAdapter` is built over this same
        // instance.
        chatEntities = new ArrayList<>();
        liveManager = LiveRoom.sharedInstance(this);
        initView();
        roomIdView.setText("房间号:" + liveDetails.getRoomNum());

        // The room notice is shown as the first chat entry, with type 4 and an empty sender name.
        if (liveDetails != null) {
            String content = liveDetails.getNotice();
            TCChatEntity tcChatEntity = new TCChatEntity();
            tcChatEntity.setContent(content);
            tcChatEntity.setSenderName("");
            tcChatEntity.setType(4);
            notifyMsg(tcChatEntity);
        }

        // Both counters start from `personTime`'s initial values, and the first online poll runs 5
        // seconds later.
        updateOnlineView();
        updateImpressionView();
        sendCountTask();
    }

    /**
     * Binds every view this class uses and wires the chat list. Subclasses that override it must
     * keep these lookups, since the callbacks below use the fields without null checks.
     */
    protected void initView() {
        announcementView = findViewById(R.id.tv_announcement);
        announcementLayout = findViewById(R.id.ll_announcement);
        warningView = findViewById(R.id.tv_warning);
        warningLayout = findViewById(R.id.ll_warning);
        messageRecyclerView = findViewById(R.id.rv_message);
        //公告
        groupInfoView = findViewById(R.id.tv_group_info);
        topGoodsPicView = findViewById(R.id.iv_top_goods_pic);
        goodsNameView = findViewById(R.id.tv_goods_name);
        priceView = findViewById(R.id.tv_price);
        stickView = findViewById(R.id.view_stick);
        starView = findViewById(R.id.tv_star);
        pauseView = findViewById(R.id.ll_pause);
        pauseBgView = findViewById(R.id.iv_pause_bg);
        impressionView = findViewById(R.id.tv_counts);
        onlineCountView = findViewById(R.id.tv_onLine_counts);
        continueLiveView = findViewById(R.id.tv_continue_live);
        roomIdView = findViewById(R.id.tv_room_id);
        redBagView = findViewById(R.id.iv_red_bag);
        redBagView.setOnClickListener(this);
        redBagTimeView = findViewById(R.id.tv_red_pag_time);
        boardView = findViewById(R.id.iv_board);
        boardWhiteView = findViewById(R.id.iv_board_white);
        messageTopView = findViewById(R.id.tv_message_top);
        // `notifyMsg` inserts at index 0 and scrolls to 0, so position 0 holds the newest message.
        ChatLinearLayoutManager mManager = new ChatLinearLayoutManager(this, RecyclerView.VERTICAL, true);
        messageRecyclerView.setLayoutManager(mManager);
        chatAdapter = new ChatAdapter(this, messageRecyclerView, chatEntities);
        messageRecyclerView.setAdapter(chatAdapter);
        // Adds vertical spacing between chat rows.
        messageRecyclerView.addItemDecoration(new OrientedDividerDecoration(DividerItemDecoration.VERTICAL, 0, 5));
    }

    /**
     * 初始化 V2TIMGroupInfo
     */
    public final void initPersonAndIntroduction() {
        // Makes one group-info request. It sets the online count and switches between the
        // introduction text and the plain board icon, the same way `onGroupInfo` does but without
        // animation.
        if (liveDetails != null) {
            liveManager.getGroupInfo(liveDetails.getRoomId(), new ResultCallback<V2TIMGroupInfoResult>() {
                @Override
                public void success(V2TIMGroupInfoResult resultData) {
                    int onLine = resultData.getGroupInfo().getMemberCount();
                    personTime.setOnline(onLine);
                    updateOnlineView();

                    String introduction = resultData.getGroupInfo().getIntroduction();
                    if (TextUtils.isEmpty(introduction)) {
                        groupInfoView.setVisibility(View.GONE);
                        groupInfoView.setText("");
                        // `initView` does not bind `blackboardLayout`, so it may be null here.
                        if (blackboardLayout != null) {
                            blackboardLayout.setBackground(null);
                        }
                        if (boardWhiteView != null) {
                            boardWhiteView.setVisibility(View.GONE);
                        }
                        if (boardView != null) {
                            boardView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        groupInfoView.setVisibility(View.VISIBLE);
                        groupInfoView.setText(introduction);
                        if (blackboardLayout != null) {
                            blackboardLayout.setBackgroundResource(R.drawable.shape_blackboard_bg);
                        }
                        if (boardWhiteView != null) {
                            boardWhiteView.setVisibility(View.VISIBLE);
                        }
                        if (boardView != null) {
                            boardView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取红包信息
     */
    protected final void fetchRedBag() {
        // Asks for the red-bag state of this live. When `hasBox` is 1 it stores the server end
        // time and current server time, resets the elapsed counter and shows the state. Otherwise
        // it hides the icon and the timer. A null result changes nothing.
        new LotteryApi(new ModelCallback<LotteryBoxBean>(new LotteryBoxBean(), this) {
            @Override
            public void onSuccess(LotteryBoxBean data, int what) {
                if (data != null) {
                    activityId = data.getActivityId();
                    if (1 == data.getHasBox()) {
                        endTime = data.getEndTime();
                        systemTime = data.getSystemTime();
                        // Resetting to 0 makes the countdown start from `endTime - systemTime`.
                        elapsedTime = 0;
                        LogUtils.e("拉流界面时间：" + endTime + "\n 系统时间=" + systemTime);
                        handler.removeCallbacks(syncTask);
                        showRedBagStatus(data.getStatus());
                        return;
                    }
                    redBagView.setVisibility(View.INVISIBLE);
                    redBagTimeView.setVisibility(View.INVISIBLE);
                }
            }
        }).getRedBag(liveDetails.getLiveId());
    }

    /**
     * 按红包状态刷新红包视图
     */
    private void showRedBagStatus(int status) {
        // Status 2 means running: the timer shows and the ticker starts on the next loop pass.
        // Status 3 means ended: the end image shows and the timer hides. Any other status leaves
        // the views as they are.
        if (2 == status) {
            redBagTimeView.setVisibility(View.VISIBLE);
            redBagView.setVisibility(View.VISIBLE);
            handler.postDelayed(elapsedTicker, 0);
            GlideImageUtils.displayImage(R.mipmap.red_bag_start, redBagView);
            return;
        }
        if (3 == status) {
            redBagTimeView.setVisibility(View.INVISIBLE);
            redBagView.setVisibility(View.VISIBLE);
            GlideImageUtils.displayImage(R.mipmap.red_bag_end, redBagView);
        }
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAudienceEnter(V2TIMGroupMemberInfo v2TIMGroupMemberInfo) {
        // Wraps the IM member's id, nickname and avatar URL for the welcome handling.
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(v2TIMGroupMemberInfo.getUserID(),
                v2TIMGroupMemberInfo.getNickName(), v2TIMGroupMemberInfo.getFaceUrl());
        handleMemberJoin(userInfo);
    }

    @Override
    public void onAudienceExit(V2TIMGroupMemberInfo v2TIMGroupMemberInfo) {

    }

    @Override
    public void onGroupInfo(String announcement, String introduction) {
        // Same visibility switch as in `initPersonAndIntroduction`, but the introduction fades in
        // or out over 200 ms.
        if (TextUtils.isEmpty(introduction)) {
            groupInfoView.setText("");
            groupInfoView.setVisibility(View.GONE);
            ViewAnimations.setHideAnimator(groupInfoView, 200);
            if (blackboardLayout != null) {
                blackboardLayout.setBackground(null);
            }
            if (boardWhiteView != null) {
                boardWhiteView.setVisibility(View.GONE);
            }
            if (boardView != null) {
                boardView.setVisibility(View.VISIBLE);
            }
        } else {
            groupInfoView.setVisibility(View.VISIBLE);
            ViewAnimations.setShowAnimator(groupInfoView, 200);
            groupInfoView.setText(introduction);
            if (blackboardLayout != null) {
                blackboardLayout.setBackgroundResource(R.drawable.shape_blackboard_bg);
            }
            if (boardWhiteView != null) {
                boardWhiteView.setVisibility(View.VISIBLE);
            }
            if (boardView != null) {
                boardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSystemInfo(IMMessageBean imMessageBean) {
        // Dispatches on the message type: 1 notice, 2 warning, 3 likes and popularity, 4 lottery
        // over, 6 lottery started, 7 product push, 8 product removed.
        switch (imMessageBean.getType()) {
            case 1://公告
                liveRoomHelper.showTransition(announcementLayout, announcementView, imMessageBean.getMsg());
                break;
            case 2://警示
                liveRoomHelper.showTransition(warningLayout, warningView, imMessageBean.getMsg());
                break;
            case 3: //"点赞"
                int likeNum = imMessageBean.getLikeNum();
                // `starView`'s tag keeps the last like count shown, so a count arriving out of
                // order never lowers the display. For example, with tag 120, a message of 100 is
                // ignored and one of 150 is shown. A tag that is not an Integer throws and is
                // caught below.
                Object object = starView.getTag();
                try {
                    int likeNumCurrent = object == null ? 0 : (int) object;
                    if (likeNumCurrent < likeNum) {
                        likeCount = likeNum;
                        starView.setText(StringUtils2.formatWan(likeNum));
                        starView.setTag(likeNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int viewNum = imMessageBean.getViewNum();//总人气
                // Popularity is stored as `viewNum + 1`, and values whose sum is negative are
                // skipped. For example, `viewNum` -5 is dropped, and `Integer.MAX_VALUE` wraps to
                // a negative value and is also dropped.
                if ((viewNum + 1) >= 0) {
                    personTime.setGrossImpression(viewNum + 1);
                }
                //刷新人气
                updateImpressionView();
                break;
            case 4: //"结束游戏"
                // When the lottery ends, the red-bag state is fetched again. The end image is
                // shown and the prize dialog opens with the activity id from that response.
                if (redBagView != null) {
                    LotteryApi lotteryApi = new LotteryApi(new ModelCallback<LotteryBoxBean>(new LotteryBoxBean(), this) {
                        @Override
                        public void onSuccess(LotteryBoxBean data, int what) {
                            if (data != null) {
                                GlideImageUtils.displayImage(R.mipmap.red_bag_end, redBagView);
                                redBagTimeView.setVisibility(View.INVISIBLE);
                                showLotteryConfirm(data.getActivityId(), liveDetails.getLiveId());
                            }
                        }
                    });
                    lotteryApi.getRedBag(liveDetails.getLiveId());
                }
                break;
            case 6: //"开始游戏"
                if (redBagView != null) {
                    // The countdown restarts only when the status is 2 and a box exists. Pending
                    // ticks are removed first, so a single tick chain runs.
                    if (2 == imMessageBean.getStatus() && 1 == imMessageBean.getHasBox()) {
                        elapsedTime = 0;
                        activityId = imMessageBean.getActivityId();
                        endTime = imMessageBean.getEndTime();
                        systemTime = imMessageBean.getSystemTime();
                        handler.removeCallbacks(elapsedTicker);
                        redBagTimeView.setVisibility(View.VISIBLE);
                        redBagView.setVisibility(View.VISIBLE);
                        //重新开始
                        handler.postDelayed(elapsedTicker, 0);
                        GlideImageUtils.displayImage(R.mipmap.red_bag_start, redBagView);
                    }
                }
                break;
            case 7://推送在线商品
                ProductInfo productInfo = imMessageBean.getProductInfo();
                showProductInfo(productInfo);
                break;
            case 8://商品下架
                ViewAnimations.setHideAnimator(stickView, 200);
                break;
            default:
                break;
        }
    }

    /**
     * 展示在线商品
     *
     * @param productInfo
     */
    protected final void showProductInfo(ProductInfo productInfo) {
        // A null product, or one without an id, leaves the card unchanged. The price is the
        // currency symbol at size 8, then the price and an optional unit at size 12; for example,
        // price 9.9 with unit "kg" gives "9.9/kg".
        if (productInfo != null && StringUtils2.StringNotNull(productInfo.getProductId())) {
            stickView.setVisibility(View.VISIBLE);
            GlideImageUtils.displayImage(productInfo.getPicUrl(), topGoodsPicView);
            goodsNameView.setText(productInfo.getProductName());

            SpannableBuilder priceSpBuilder = new SpannableBuilder();
            priceSpBuilder.addText(8, ContextCompat.getColor(BaseAnchorActivity.this, R.color.orange), getString(R.string.rmb));
            String unit = productInfo.getProductUnit();
            String unitStr = StringUtils2.StringNotNull(unit) ? ("/" + unit) : "";
            priceSpBuilder.addText(12, ContextCompat.getColor(BaseAnchorActivity.this, R.color.orange), productInfo.getProductPrice() + unitStr);
            priceView.setText(priceSpBuilder.toSpannableString());
        }
    }



    @Override
    public void onRecvRoomTextMsg(TCChatEntity tcChatEntity) {
        notifyMsg(tcChatEntity);
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String senderId, String data) {
        // The payload is parsed as JSON. Only messages of type 查看 show a welcome bubble carrying
        // the message data.
        Gson gs = new Gson();
        CustomMessage customMessage = gs.fromJson(data, CustomMessage.class);
        String type = customMessage.getType();
        if ("查看".equals(type)) {
            liveRoomHelper.showWelcome(messageRecyclerView, new Point(10, -50), customMessage.getData());
        }
    }

    @Override
    public void onGroupTextMessage(String content, String senderId) {
        // Plain group text uses the sender id as the display name and chat type 0.
        TCChatEntity tcChatEntity = new TCChatEntity();
        tcChatEntity.setSenderName(senderId);
        tcChatEntity.setContent(content);
        tcChatEntity.setType(0);
        notifyMsg(tcChatEntity);
    }

    @Override
    public void onRoomDestroy(String roomId) {
        TXLog.w(TAG, "room closed");
        // Error code 0 takes the generic failure dialog, whose button finishes the activity.
        showErrorAndQuit(0, "房间已解散");
    }


    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {

    }

    @Override
    public void onError(int code, String msg, Bundle extraInfo) {
        // Code -7 means the account was logged in elsewhere: a dialog is shown and its button
        // finishes the activity. Every other code goes to `showErrorAndQuit`.
        if (code == -7) {
            LiveDimens.showKickOut(this);
            if (commonDialog == null) {
                commonDialog = new CommonDialog(this);
            }
            commonDialog.show(null, "您的账号已在其他地方登录，您被迫下线。", null, "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                    finish();
                }
            });
        } else {
            showErrorAndQuit(code, msg);
        }
    }

    @Override
    public void onDebugLog(String msg) {
        Log.d(TAG, msg);
    }


    /**
     * 处理用户加入直播间消息
     *
     * @param userInfo
     */
    protected void handleMemberJoin(TCSimpleUserInfo userInfo) {
        // Shows a welcome bubble for the new viewer, then broadcasts the current `personTime` as a
        // `PersonTime` custom message so viewers receive the same counts.
        LogUtils.i("handleMemberJoinMsg===" + userInfo.toString());
        LogUtils.i(userInfo.toString());
        liveRoomHelper.showWelcome(messageRecyclerView, new Point(10, -50), String.format("欢迎 %s 进入直播间！", userInfo.nickname));
        final String ipm = JsonUtils.toJson(personTime);
        liveManager.sendRoomCustomMsg("PersonTime", ipm, null);
        LogUtils.i("IMPersonTime===" + ipm);
    }

    /**
     * 刷新在线人数
     */
    private void updateOnlineView() {
        // `formatWan` formats the count before the gray "在线" suffix is added.
        String online = StringUtils2.formatWan(personTime.getOnline());
        SpannableBuilder onlineSp = new SpannableBuilder();
        onlineSp.addText(12, ContextCompat.getColor(BaseAnchorActivity.this, R.color.white), online);
        onlineSp.addText(12, ContextCompat.getColor(BaseAnchorActivity.this, R.color.gray_d7d7d7), " 在线");
        onlineCountView.setText(onlineSp.toSpannableString());
    }

    /**
     * 刷新人气
     */
    private void updateImpressionView() {
        // `formatWan` formats the popularity value before the gray "人气" suffix is added.
        String impressionStr = StringUtils2.formatWan(personTime.getGrossImpression());
        SpannableBuilder impressionSp = new SpannableBuilder();
        impressionSp.addText(12, ContextCompat.getColor(BaseAnchorActivity.this, R.color.white), impressionStr);
        impressionSp.addText(12, ContextCompat.getColor(BaseAnchorActivity.this, R.color.gray_d7d7d7), " 人气");
        impressionView.setText(impressionSp.toSpannableString());
    }

    private List<UploadMsgBean> uploadMsgs = new ArrayList<>();

    /**
     * Stamps the receive time, then changes the list on the UI thread, so any thread may call this
     * method.
     */
    public final void notifyMsg(final TCChatEntity entity) {
        entity.setReciverTimeStamp(System.currentTimeMillis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the list holds more than 1000 entries, it is trimmed to 901. Tracing 1001
                // entries: the iterator removes positions 900 to 999 one by one, and the last
                // entry slides into position 900. The 100 removals are then reported starting at
                // position 900.
                if (chatEntities.size() > 1000) {
                    int oldSize = chatEntities.size();
                    for (ListIterator<TCChatEntity> it = chatEntities.listIterator(); it.hasNext(); ) {
                        int index = it.nextIndex();
                        if (index > 900) {
                            it.remove();
                        }
                        it.next();
                    }
                    chatAdapter.notifyItemRangeRemoved(900, oldSize - chatEntities.size());
                }

                // The new entry goes to the front and the list scrolls there.
                chatEntities.add(0, entity);
                chatAdapter.notifyItemInserted(0);
                messageRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * `endTime` and `systemTime` are server timestamps in ms from the lottery data. `elapsedTime`
     * grows by 1000 each tick, so the remaining time is `endTime - systemTime - elapsedTime`.
     */
    private long endTime, systemTime, elapsedTime;
    /**
     * Static handler created with the looper of the thread that initializes this class; it is
     * shared by all instances.
     */
    private static Handler handler = new Handler();
    //开始启动计时器
    private Runnable elapsedTicker = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            long currentTime = elapsedTime;

            long currentEtime = endTime - systemTime - elapsedTime;
            // A negative elapsed value is clamped to 0.
            if (currentTime <= 0) {
                currentTime = 0;
                elapsedTime = 0;
            }

            if (currentEtime >= 0) {
                long entTime = endTime - systemTime - elapsedTime;

                if (entTime >= 0) {
                    Date date = new Date(currentEtime);
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    String time = sdf.format(date);
                    redBagTimeView.setText(time);
                    handler.postDelayed(elapsedTicker, 1000);
                } else {
                    Date date = new Date(0);
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    String time = sdf.format(date);
                    redBagTimeView.setText(time);
                }

            } else {

                long entTime = endTime - systemTime - elapsedTime;
                if (entTime >= 0) {
                    Date date = new Date(currentTime);
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    String time = sdf.format(date);
                    redBagTimeView.setText(time);
                    handler.postDelayed(elapsedTicker, 1000);
                } else {

                    Date date = new Date(0);
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    String time = sdf.format(date);
                    redBagTimeView.setText(time);
                }
            }


            // The counter advances even on the final tick, when nothing is scheduled.
            elapsedTime = elapsedTime + 1000;
        }
    };


    /**
     * On success, the live status becomes 4, the statistics screen opens with the details, and
     * this screen finishes. On failure, a dialog offers exit, which finishes, or retry, which
     * calls `stopLive` again with this same callback, so each new failure comes back here.
     */
    protected CallBack stopLiveCallBack = new CallBack() {
        @Override
        public void onSuccess() {
            liveDetails.setLiveStatus(4);
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveDetails", liveDetails);
            startClass(R.string.LiveCountdownStatisticsActivity, null, bundle);
            finish();
        }

        @Override
        public void onFailure(String code, String msg) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(BaseAnchorActivity.this);
            }
            commonDialog.show(null, "结束直播失败，请稍候重试",
                    "退出", "重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseAnchorActivity.this.finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            liveRoomHelper.stopLive(liveManager, liveDetails, LiveStreamManager.getInstance().getbIsObs(),
                                    stopLiveCallBack);
                        }
                    });
        }
    };

    /**
     * Shows one failure dialog and finishes on confirm. It returns early while a dialog is showing
     * or the activity is finishing, so repeated errors do not stack. The non-cancelable settings
     * apply only when this method creates the dialog.
     */
    public void showErrorAndQuit(int errorCode, String errorMsg) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.mSetCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
        }
        if (commonDialog.isShowing() || isFinishing()) {
            return;
        }

        // Code 10036 replaces the message with fixed text, and code 1 shows its own fixed text
        // instead.
        if (errorCode == 10036) {
            errorMsg = "音视频聊天室创建数量超过了限制";
        }

        if (errorCode == 1) {
            commonDialog.show("", "直播失败:" + "该条直播计划已在其他客户端开始", "", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return;
        }
        commonDialog.show("", "直播失败:" + errorMsg, "", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /*定时刷新在线人数*/
    public void sendCountTask() {
        // Starts the online-count poll; each call adds another 5-second chain of `syncTask`.
        mainHandler.postDelayed(syncTask, 5000);
    }

    /**
     * Static handler on the main looper, shared by all instances. `onDestroy` clears everything
     * queued on it.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            // Refreshes only the online count, not the introduction.
            if (liveDetails != null) {
                liveManager.getGroupInfo(liveDetails.getRoomId(), new ResultCallback<V2TIMGroupInfoResult>() {
                    @Override
                    public void success(V2TIMGroupInfoResult resultData) {
                        int onLine = resultData.getGroupInfo().getMemberCount();
                        personTime.setOnline(onLine);
                        updateOnlineView();
                    }
                });
            }
            // Schedules itself again even when `liveDetails` is null, until `onDestroy` removes
            // it.
            mainHandler.postDelayed(this, 5000);
        }
    };


    /**
     * Both subscribers run on the main thread and share one name; EventBus tells them apart by
     * event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushWarningNetBusy(PushWarningNetBusyEvent event) {
        toastInfo("您当前网络环境不佳，请尽快更换网络试试");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushWarningNetBusy(ReconnectEvent event) {
        toastInfo("网络异常，直播重连中...");
    }

    @Override
    public void initStatusBarColor() {
        TranslucentUtils.setTranslucentForCoordinatorLayout(this, 0);
    }


    @Override
    public void onClick(View v) {
        // The red-bag icon opens the prize dialog for the current `activityId`.
        if (v.getId() == R.id.iv_red_bag) {//红包点击
            showLotteryConfirm(activityId, liveDetails.getLiveId());
        }
    }

    private PrizeManagementDialog lotteryDialog;

    protected void showLotteryConfirm(String activityId, String liveId) {
        // The dialog is built once. Later calls toggle it: a dialog that is showing is dismissed,
        // otherwise it is cleared and shown again with the token, activity id, stall id and
        // assistant token.
        if (lotteryDialog == null) {
            lotteryDialog = new PrizeManagementDialog(this) {
                @Override
                public void showSureAgainDialog(String prizeType) {
                    // Confirming a prize type closes this dialog and asks for confirmation. On
                    // confirm, the start-lottery request is sent and the confirmation closes at
                    // once, without waiting. A successful response posts `StartPrizeEvent`.
                    dismiss();
                    BaseAnchorActivity.this.showCommonDialog("", getString(R.string.affirm_lottery),
                            BaseAnchorActivity.this.getResources().getString(R.string.cancel),
                            BaseAnchorActivity.this.getResources().getString(R.string.confirm),
                            null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new LotteryApi(new ModelCallback(null, BaseAnchorActivity.this) {
                                        @Override
                                        public void onSuccess(IApiNetMode bean, int what) {
                                            EventBusUtils.post(new StartPrizeEvent());
                                        }
                                    }).getAssistantStartLottery(BaseAnchorActivity.this.getToken(), liveId,
                                            prizeType, SettingsPreferences.getStallId(BaseAnchorActivity.this.getContext()),
                                            SettingsPreferences.getAssistantToken(BaseAnchorActivity.this.getContext()));
                                    BaseAnchorActivity.this.closeCommonDialog();
                                }
                            });
                }
            };
        }

        // Full width and content height are set on each call, before showing.
        WindowManager.LayoutParams layoutParams = lotteryDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lotteryDialog.getWindow().setAttributes(layoutParams);

        if (lotteryDialog.isShowing()) {
            lotteryDialog.dismiss();
        } else {
            lotteryDialog.clean();
            lotteryDialog.show(getActivity(), getToken(), activityId, SettingsPreferences.getStallId(
                    getContext()), SettingsPreferences.getAssistantToken(getContext()));
        }
    }

    @Override
    public void onDestroy() {
        // Queued polls and ticks are removed first, so none of them touch views after destruction.
        // Refresh events are then posted for other screens to reload.
        mainHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(elapsedTicker);
        //发布刷新页面
        EventBusUtils.post(new RefreshDataEvent());
        EventBusUtils.post(new PrizePlanEvent());
        //发布刷新总优惠券
        EventBusUtils.post(new AddCouponEvent());
        liveRoomHelper.hideWelcome();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        closeCommonDialog();
        super.onDestroy();
    }
}

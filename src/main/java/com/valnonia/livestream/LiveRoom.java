/*
 * Runs a live room for either side, through one shared instance. The anchor's createRoom starts
 * the push; when the push begins, the push listener opens the IM group and reports the live state
 * to the server. A viewer's enterRoom joins the group and starts the player. enterGroup sets the
 * state that every message and group event is filtered by: roomId, selfId and the listener
 * registrations. leaveGroup clears it. pendingCreate and pendingCallback link createRoom to the
 * push listener, and whichever path settles first clears them, so the callback hears the outcome
 * once.
 */
package com.valnonia.livestream;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.valnonia.livestream.bean.AnchorInfo;
import com.valnonia.livestream.bean.IMMessageBean;
import com.valnonia.livestream.bean.LiveParamsBean;
import com.valnonia.livestream.bean.event.NoLiveEvent;
import com.valnonia.livestream.bean.event.PushWarningNetBusyEvent;
import com.valnonia.livestream.bean.event.ReconnectEvent;
import com.valnonia.livestream.bean.event.StreamChangeEvent;
import com.valnonia.livestream.bean.message.CommonJson;
import com.valnonia.livestream.bean.message.CustomMessage;
import com.valnonia.livestream.bean.message.TCChatEntity;
import com.valnonia.livestream.manager.LiveStreamManager;
import com.valnonia.livestream.net.LiveStateRequest;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * 直播间. The anchor pushes his camera with a LiteAV TXLivePusher (or pushes from OBS), a viewer
 * plays the room's stream with a TXLivePlayer, and the room's chat is an IM AVChatRoom group whose
 * id is the room id and whose owner is the anchor. Everything the room hears goes to one
 * LiveRoomListener.
 * <p>
 * Chat messages sent from the app are group custom messages: a {@link CommonJson} envelope whose
 * cmd is CMD_TEXT or CMD_CUSTOM and whose data is a {@link CustomMessage} with the sender's name and
 * avatar. A custom message without an envelope cmd comes from the server and is an
 * {@link IMMessageBean}. Plain group text messages come from clients outside the app.
 */
public class LiveRoom {
    private static final String TAG = "LiveRoom";

    /**
     * Envelope cmd of a chat text; the receiver builds a TCChatEntity from it.
     */
    private static final String CMD_TEXT = "CustomTextMsg";
    /**
     * Envelope cmd of a custom command; the listener is given the CustomMessage's own inner cmd.
     */
    private static final String CMD_CUSTOM = "CustomCmdMsg";

    /** IM codes: already a member of the group; group id in use (the room's group exists). */
    private static final int IM_ALREADY_MEMBER = 10013;
    private static final int IM_GROUP_ID_IN_USE = 10025;

    /**
     * 86400 seconds, the length of a mute.
     */
    private static final int MUTE_SECONDS = 24 * 60 * 60;
    /**
     * Frames per second at which the pause image is pushed.
     */
    private static final int PAUSE_IMG_FPS = 10;

    /**
     * Created lazily by sharedInstance, under its lock.
     */
    private static LiveRoom instance;

    private final Context context;
    /**
     * Shared by send and msgListener, so both directions of the envelope use the same converter.
     */
    private final Gson gson = new Gson();
    /**
     * Made once in the constructor and kept for the instance's lifetime; its listener is
     * pushListener.
     */
    private final TXLivePusher pusher;
    /**
     * One config object, changed in place and handed to the pusher by each setConfig call.
     */
    private final TXLivePushConfig pushConfig = new TXLivePushConfig();
    /**
     * Made anew by each successful join in enterRoom and set to null by exitRoom; null when
     * nothing plays.
     */
    private TXLivePlayer player;
    private LiveRoomListener listener;
    /**
     * The camera in use: set by startLocalPreview and flipped by switchCamera.
     */
    private boolean frontCamera = true;

    /** The room's group while inside it, this user's IM id, and the room's anchor (the group owner). */
    private String roomId;
    private String selfId;
    private String anchorId;
    /**
     * The last URL enterRoom played; every AnchorInfo carries it.
     */
    private String playUrl;
    /**
     * The last known group notification and introduction. enterGroup resets them, and group-change
     * events update them.
     */
    private String notification;
    private String introduction;

    /** A createRoom waiting for the push to begin: what to do then, and whom to tell of a failure. */
    private Runnable pendingCreate;
    private LiveRoomListener.CreateRoomCallback pendingCallback;

    /**
     * Uses the application context, so the singleton holds no Activity; the context of later calls
     * is ignored.
     */
    public static synchronized LiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new LiveRoom(context.getApplicationContext());
        }
        return instance;
    }

    public LiveRoom(Context context) {
        this.context = context;
        // pushListener is a field initialiser, so it already exists when the constructor body
        // runs.
        this.pusher = new TXLivePusher(context);
        pusher.setPushListener(pushListener);
    }

    public void setListener(LiveRoomListener listener) {
        this.listener = listener;
    }

    //<editor-fold desc="进房与退房">

    /**
     * Starts pushing to rtmpUrl; once the push has begun, opens the room as in createIMGroup. An
     * error before that goes to callback, one after it to the listener.
     */
    public void createRoom(final int liveType, final String roomId, final String liveId, final String rtmpUrl,
                           final DialogView page, final LiveRoomListener.CreateRoomCallback callback) {
        // Stored before startPusher, so the push listener finds the pending work whenever the
        // begin event comes.
        pendingCallback = callback;
        pendingCreate = new Runnable() {
            @Override
            public void run() {
                // Runs from pushListener, with the same callback, once the push has begun.
                createIMGroup(liveType, rtmpUrl, roomId, liveId, page, callback);
            }
        };
        int ret = pusher.startPusher(rtmpUrl);
        // When the start is refused at once, the pending work is cleared, so no later push event
        // runs it or calls the callback a second time.
        if (ret != 0) {
            pendingCreate = null;
            pendingCallback = null;
            callback.onError(ret, "推流地址不合法");
        }
    }

    /**
     * Opens the room's group as its owner (joining it when it already exists, as after a pause),
     * then reports the live state liveType to the server; callback hears when the server has
     * answered. pushUrl is where OBS pushes: the room itself pushes nothing here.
     */
    public void createIMGroup(final int liveType, String pushUrl, final String roomId, final String liveId,
                              final DialogView page, final LiveRoomListener.CreateRoomCallback callback) {
        // roomId and the listeners are set before the group calls, so events that arrive during
        // creation pass the roomId filter.
        enterGroup(roomId);
        // Marks this user as the anchor, so member events treat him as such and leaveGroup
        // dismisses the group.
        anchorId = selfId;
        // Both the group id and the group name are roomId.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, roomId, roomId, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupID) {
                notifyLiveState(liveType, roomId, liveId, page, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // Any error other than the id being in use fails the create. In use means the
                // group exists, so the anchor joins it instead.
                if (code != IM_GROUP_ID_IN_USE) {
                    callback.onError(code, desc);
                    return;
                }
                V2TIMManager.getInstance().joinGroup(roomId, null, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        notifyLiveState(liveType, roomId, liveId, page, callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Already being a member counts as joined, and the same success path runs.
                        if (code == IM_ALREADY_MEMBER) {
                            onSuccess();
                        } else {
                            callback.onError(code, desc);
                        }
                    }
                });
            }
        });
    }

    private void notifyLiveState(int liveType, final String roomId, String liveId, DialogView page,
                                 final LiveRoomListener.CreateRoomCallback callback) {
        // page goes to the model callback, and its context supplies the token below.
        ModelCallback<IApiNetMode> modelCallback = new ModelCallback<IApiNetMode>(null, page) {
            @Override
            public void onSuccess(IApiNetMode response, int id) {
                callback.onSuccess(roomId);
            }

            @Override
            public void onError(String msg, String code) {
                // The server's code comes as text: toCode turns "401" into 401 and "abc" into -1.
                callback.onError(toCode(code), msg);
            }
        };
        // Sends liveType as text, together with whether the live is pushed from OBS.
        new LiveStateRequest(modelCallback).notifyLiveState(String.valueOf(liveType), liveId,
                SettingsPreferences.getToken(page.getContext()), LiveStreamManager.getInstance().getbIsObs());
    }

    /** Server error codes are strings; one that is not a number becomes -1. */
    private static int toCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Joins the room's group as a viewer and plays playUrl in videoView. */
    public void enterRoom(final String roomId, final String playUrl, final TXCloudVideoView videoView,
                          final LiveRoomListener.EnterRoomCallback callback) {
        // Set up before joining, as on the anchor side, so no event of the room is dropped.
        enterGroup(roomId);
        V2TIMManager.getInstance().joinGroup(roomId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The anchor id is the group's owner. This lookup is asynchronous and finishes
                // independently of the play start below.
                getGroupInfo(roomId, new ResultCallback<V2TIMGroupInfoResult>() {
                    @Override
                    public void success(V2TIMGroupInfoResult result) {
                        anchorId = result.getGroupInfo().getOwner();
                    }
                });
                // Kept for the AnchorInfo handed to the listener when the anchor enters or exits.
                LiveRoom.this.playUrl = playUrl;
                player = new TXLivePlayer(context);
                player.setPlayerView(videoView);
                player.setPlayListener(playListener);
                int type = playUrl.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
                int ret = player.startPlay(playUrl, type);
                if (ret != 0) {
                    // The group stays joined; only the callback hears of the failure.
                    callback.onError(ret, "播放地址不合法");
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                // Being a member already is taken as success and runs the same play setup.
                if (code == IM_ALREADY_MEMBER) {
                    onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /** Listens to the room's group under this user's IM id, with his app name and logo. */
    private void enterGroup(String roomId) {
        // Set first, because the message and group listeners drop anything for another group.
        this.roomId = roomId;
        // Cleared, so onGroupInfo does not report the previous room's board.
        notification = null;
        introduction = null;
        V2TIMManager im = V2TIMManager.getInstance();
        selfId = im.getLoginUser();
        // Removed again in leaveGroup. The group listener is set rather than added, so only one is
        // ever installed.
        im.addSimpleMsgListener(msgListener);
        im.setGroupListener(groupListener);
        V2TIMUserFullInfo self = new V2TIMUserFullInfo();
        self.setNickname(SettingsPreferences.getNickName(context));
        self.setFaceUrl(SettingsPreferences.getSellerLogo(context));
        // Sets this user's IM nickname and face URL from the app settings; a failure is only
        // logged.
        im.setSelfInfo(self, logged("setSelfInfo"));
    }

    /** Stops pushing and playing and leaves the room. */
    public void exitRoom(final LiveRoomListener.ExitRoomCallback callback) {
        // Clearing these stops a push event still on its way from opening the group after the
        // exit.
        pendingCreate = null;
        pendingCallback = null;
        pusher.stopCameraPreview(true);
        pusher.stopPusher();
        // Only a viewer has a player.
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
        // callback hears only the IM result; the push and play stops above report nothing.
        leaveGroup(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** Leaves the room's group only (the OBS live, which pushes nothing here). */
    public void exitGroup() {
        // Errors are only logged.
        leaveGroup(logged("exitGroup"));
    }

    /** The anchor dismisses the group, so everyone still inside hears the room is gone; others quit. */
    private void leaveGroup(V2TIMCallback callback) {
        // roomId is cleared before the asynchronous IM call, so events that arrive meanwhile are
        // dropped. The group listener stays installed but matches no group while roomId is null.
        String groupId = roomId;
        roomId = null;
        V2TIMManager im = V2TIMManager.getInstance();
        im.removeSimpleMsgListener(msgListener);
        // The group is dismissed when this user is the anchor: after createIMGroup, or after
        // enterRoom found him to be the group owner.
        if (anchorId != null && anchorId.equals(selfId)) {
            im.dismissGroup(groupId, callback);
        } else {
            im.quitGroup(groupId, callback);
        }
    }

    /** Stops playing the stream of the given anchor. */
    public void stopRemoteView(AnchorInfo anchor) {
        // Stops only when a player exists and the given anchor is this room's anchor; the player
        // object is kept.
        if (player != null && anchor.userID.equals(anchorId)) {
            player.stopPlay(true);
        }
    }

    //</editor-fold>

    //<editor-fold desc="群信息与消息">

    /** callback hears only of a group that could be read; a failure is logged. */
    public void getGroupInfo(String roomId, final ResultCallback<V2TIMGroupInfoResult> callback) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(roomId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                // Only one id was asked for, so the single result is read.
                V2TIMGroupInfoResult result = results.get(0);
                // The call as a whole can succeed while this group's own result code reports a
                // failure.
                if (result.getResultCode() == 0) {
                    callback.success(result);
                } else {
                    Log.w(TAG, "getGroupsInfo: " + result.getResultCode() + " " + result.getResultMessage());
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "getGroupsInfo failed: " + code + " " + desc);
            }
        });
    }

    /** Sets the room's blackboard; every member, this one too, hears it through onGroupInfo. */
    public void modifyGroupIntroduction(String content) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        // Acts on the current room; the change comes back through onGroupInfoChanged.
        info.setGroupID(roomId);
        info.setIntroduction(content);
        V2TIMManager.getGroupManager().setGroupInfo(info, logged("setGroupInfo"));
    }

    /** Mutes userId in groupId for a day, and says so in a toast. */
    public void mute(final Context context, String groupId, String userId) {
        // Acts on the given group and user, not necessarily the current room; the toasts use the
        // context passed in.
        V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, MUTE_SECONDS, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "禁言成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(context, "禁言失败：" + desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the text as a custom message rather than a plain group text, so receivers in the app
     * get the name and avatar with it.
     */
    public void sendRoomTextMsg(String text, final LiveRoomListener.SendTextMsgCallback callback) {
        CustomMessage message = new CustomMessage();
        message.msg = text;
        send(CMD_TEXT, message, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void sendRoomCustomMsg(String msg, LiveRoomListener.SendCustomMsgCallback callback) {
        // No inner cmd, so receivers get null as the cmd in onRecvRoomCustomMsg.
        sendRoomCustomMsg(null, msg, callback);
    }

    /** callback may be null. */
    public void sendRoomCustomMsg(String cmd, String msg, final LiveRoomListener.SendCustomMsgCallback callback) {
        CustomMessage message = new CustomMessage();
        // The inner cmd, separate from the envelope's CMD_CUSTOM, tells receivers which command
        // this is.
        message.cmd = cmd;
        message.msg = msg;
        send(CMD_CUSTOM, message, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                } else {
                    // Without a callback the failure is only logged.
                    Log.w(TAG, "sendRoomCustomMsg failed: " + code + " " + desc);
                }
            }
        });
    }

    /** Sends message to the room in a CommonJson envelope, with this user's app name and logo. */
    private void send(String envelopeCmd, CustomMessage message, V2TIMValueCallback<V2TIMMessage> callback) {
        // Name and avatar are read from settings on every send, so a change shows in the next
        // message.
        message.userName = SettingsPreferences.getNickName(context);
        message.userAvatar = SettingsPreferences.getSellerLogo(context);
        CommonJson<CustomMessage> json = new CommonJson<>();
        json.cmd = envelopeCmd;
        json.data = message;
        // The envelope travels as JSON in UTF-8 bytes, which msgListener decodes the same way, and
        // goes to roomId with normal priority.
        V2TIMManager.getInstance().sendGroupCustomMessage(gson.toJson(json).getBytes(StandardCharsets.UTF_8),
                roomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, callback);
    }

    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            // Messages of another group, or with no listener to hear them, are dropped.
            if (listener == null || !groupID.equals(roomId)) {
                return;
            }
            // A sender without a nickname is shown by his user id.
            String name = TextUtils.isEmpty(sender.getNickName()) ? sender.getUserID() : sender.getNickName();
            listener.onGroupTextMessage(text, name);
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            if (listener == null || !groupID.equals(roomId)) {
                return;
            }
            String json = new String(customData, StandardCharsets.UTF_8);
            // Every custom message is first read as an envelope. A server message has no matching
            // cmd and is read again whole below.
            CommonJson<CustomMessage> envelope = gson.fromJson(json, new TypeToken<CommonJson<CustomMessage>>() {}.getType());
            if (CMD_TEXT.equals(envelope.cmd)) {
                TCChatEntity entity = new TCChatEntity();
                entity.setSenderName(envelope.data.userName);
                entity.setAvatar(envelope.data.userAvatar);
                entity.setContent(envelope.data.msg);
                entity.setType(0);
                entity.setGroupId(groupID);
                // The sender's IM id identifies him, not the name in the envelope.
                entity.setUserID(sender.getUserID());
                listener.onRecvRoomTextMsg(entity);
            } else if (CMD_CUSTOM.equals(envelope.cmd)) {
                listener.onRecvRoomCustomMsg(envelope.data.cmd, sender.getUserID(), envelope.data.msg);
            } else {
                // With neither app cmd, the same JSON is parsed again as the server's message
                // type.
                listener.onSystemInfo(gson.fromJson(json, IMMessageBean.class));
            }
        }
    };

    private final V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            if (listener == null || !groupID.equals(roomId)) {
                return;
            }
            for (V2TIMGroupMemberInfo member : memberList) {
                // This user's own entry is skipped.
                if (member.getUserID().equals(selfId)) {
                    continue;
                }
                // Compared with anchorId, so a member counts as the anchor only once that id is
                // known: at once on the anchor side, after the group info lookup on a viewer's
                // side.
                if (member.getUserID().equals(anchorId)) {
                    listener.onAnchorEnter(anchorInfo(member));
                } else {
                    listener.onAudienceEnter(member);
                }
            }
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            if (listener == null || !groupID.equals(roomId)) {
                return;
            }
            if (member.getUserID().equals(anchorId)) {
                listener.onAnchorExit(anchorInfo(member));
            } else {
                listener.onAudienceExit(member);
            }
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            if (listener == null || !groupID.equals(roomId)) {
                return;
            }
            // Cleared, so no further events of the dismissed group reach the listener; leaveGroup
            // is not called here.
            roomId = null;
            listener.onRoomDestroy(groupID);
        }

        @Override
        public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
            if (listener == null || !groupID.equals(roomId)) {
                return;
            }
            // Only the notification and introduction are kept. Other change types are ignored but
            // still trigger the report below.
            for (V2TIMGroupChangeInfo change : changeInfos) {
                if (change.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION) {
                    notification = change.getValue();
                } else if (change.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION) {
                    introduction = change.getValue();
                }
            }
            // Both values go out together, the unchanged one taken from earlier: changing only the
            // introduction to "A" reports the last seen notification and "A".
            listener.onGroupInfo(notification, introduction);
        }
    };

    private AnchorInfo anchorInfo(V2TIMGroupMemberInfo member) {
        // playUrl is the last URL played, and null on a side that never called enterRoom.
        return new AnchorInfo(member.getUserID(), member.getNickName(), member.getFaceUrl(), playUrl);
    }

    /**
     * Builds a callback for calls whose outcome matters only on failure: success is ignored, and
     * an error is logged with the label.
     */
    private V2TIMCallback logged(final String what) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, what + " failed: " + code + " " + desc);
            }
        };
    }

    //</editor-fold>

    //<editor-fold desc="推流与播放">

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView videoView) {
        this.frontCamera = frontCamera;
        // The camera choice goes into the config before the preview starts.
        pushConfig.setFrontCamera(frontCamera);
        pusher.setConfig(pushConfig);
        pusher.startCameraPreview(videoView);
    }

    public void stopLocalPreview() {
        pusher.stopCameraPreview(false);
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void switchCamera() {
        // Flips the flag together with the pusher, so isFrontCamera follows the switch.
        frontCamera = !frontCamera;
        pusher.switchCamera();
    }

    public void setMirror(boolean enable) {
        pusher.setMirror(enable);
    }

    /**
     * While paused, bitmap is pushed instead of the camera and no sound, for the params' pauseTime
     * seconds when given.
     */
    public void setCameraMuteImage(Bitmap bitmap, LiveParamsBean params) {
        pushConfig.setPauseImg(bitmap);
        // pauseTime is text in seconds: "300" makes the pause image go out at 10 fps for 300
        // seconds.
        if (!TextUtils.isEmpty(params.getPauseTime())) {
            pushConfig.setPauseImg(Integer.parseInt(params.getPauseTime()), PAUSE_IMG_FPS);
        }
        pushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        // Config changes reach the pusher only through setConfig, as in startLocalPreview.
        pusher.setConfig(pushConfig);
    }

    public void pausePusher() {
        pusher.pausePusher();
    }

    public void resumePusher() {
        pusher.resumePusher();
    }

    public void pauseBGM() {
        pusher.pauseBGM();
    }

    /**
     * The push beginning completes a waiting createRoom. A slow network or a reconnect is posted
     * on the EventBus; the server cutting the push off means the live may have been stopped there
     * (NoLiveEvent). An error fails a waiting createRoom, or else goes to the listener.
     */
    private final ITXLivePushListener pushListener = new ITXLivePushListener() {
        @Override
        public void onPushEvent(int event, Bundle param) {
            // The event's description, used as the error message below as well.
            String msg = param.getString(TXLiveConstants.EVT_DESCRIPTION);
            if (listener != null) {
                // Every event goes to the debug log first, whatever happens after.
                listener.onDebugLog("push event " + event + ": " + msg);
            }
            if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                if (pendingCreate != null) {
                    // Both fields are cleared before the run, so an error after this point goes to
                    // the listener, not to the create callback.
                    Runnable create = pendingCreate;
                    pendingCreate = null;
                    pendingCallback = null;
                    create.run();
                }
            } else if (event == TXLiveConstants.PUSH_WARNING_NET_BUSY) {
                EventBusUtils.post(new PushWarningNetBusyEvent());
            } else if (event == TXLiveConstants.PUSH_WARNING_RECONNECT) {
                EventBusUtils.post(new ReconnectEvent());
            } else if (event == TXLiveConstants.PUSH_WARNING_SERVER_DISCONNECT) {
                EventBusUtils.post(new NoLiveEvent());
            } else if (event < 0) {
                // A waiting createRoom takes the error and is cancelled; only without one does the
                // listener hear it.
                if (pendingCallback != null) {
                    LiveRoomListener.CreateRoomCallback callback = pendingCallback;
                    pendingCreate = null;
                    pendingCallback = null;
                    callback.onError(event, msg);
                } else if (listener != null) {
                    listener.onError(event, msg, param);
                }
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };

    /** The stream beginning, ending or breaking off is posted as a StreamChangeEvent. */
    private final ITXLivePlayListener playListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN || event == TXLiveConstants.PLAY_EVT_PLAY_END
                    || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                // All three events post the same event, built without arguments.
                EventBusUtils.post(new StreamChangeEvent());
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };

    //</editor-fold>
}

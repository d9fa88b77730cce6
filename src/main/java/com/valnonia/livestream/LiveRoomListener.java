/*
 * Callbacks a live room uses to report its members coming and going, chat and custom messages,
 * group info, room teardown and push warnings and errors, plus debug text. The nested interfaces
 * are one-shot callbacks for create, enter, exit and send calls. Each ends in either onSuccess or
 * onError with a code and message.
 */
package com.valnonia.livestream;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.valnonia.livestream.bean.AnchorInfo;
import com.valnonia.livestream.bean.IMMessageBean;
import com.valnonia.livestream.bean.message.TCChatEntity;

/**
 * 直播间事件: what a LiveRoom reports of its room (members, chat, group info, push errors).
 */
public interface LiveRoomListener {

    /** The room's anchor (the group's owner) entered. */
    void onAnchorEnter(AnchorInfo anchorInfo);

    /**
     * The anchor left the room; it carries the same kind of AnchorInfo as onAnchorEnter.
     */
    void onAnchorExit(AnchorInfo anchorInfo);

    /**
     * A member other than the anchor joined; memberInfo is the IM group member record.
     */
    void onAudienceEnter(V2TIMGroupMemberInfo memberInfo);

    void onAudienceExit(V2TIMGroupMemberInfo memberInfo);

    /** The group's notice or introduction (the blackboard) changed; both are the current values. */
    void onGroupInfo(String announcement, String introduction);

    /** A message from the server (likes, warnings, lottery, pinned goods, live state). */
    void onSystemInfo(IMMessageBean imMessageBean);

    /** A chat message sent from the app, with the sender's name and avatar. */
    void onRecvRoomTextMsg(TCChatEntity tcChatEntity);

    /** A message sent with sendRoomCustomMsg: its command, the sender's id, and its content. */
    void onRecvRoomCustomMsg(String cmd, String senderId, String data);

    /** A plain group text message; sender is the sender's nickname, or his id without one. */
    void onGroupTextMessage(String content, String sender);

    /**
     * The room with this id was closed, so its listener should stop showing it.
     */
    void onRoomDestroy(String roomId);

    /**
     * A non-fatal problem while pushing; extraInfo may carry further detail in a Bundle.
     */
    void onWarning(int code, String msg, Bundle extraInfo);

    /**
     * A failure while pushing, given with the same code, message and Bundle shape as onWarning.
     */
    void onError(int code, String msg, Bundle extraInfo);

    void onDebugLog(String msg);

    /**
     * Reports the room made by a create call; onSuccess carries the new room's id.
     */
    interface CreateRoomCallback {
        void onSuccess(String roomId);

        void onError(int errorCode, String errorMsg);
    }

    interface EnterRoomCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    interface ExitRoomCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    interface SendTextMsgCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    interface SendCustomMsgCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }
}

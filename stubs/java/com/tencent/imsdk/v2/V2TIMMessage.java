// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMMessage: a sent message, handed to
// the send callback (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    final String msgID;

    /**
     * There is no getter here, unlike the SDK's message.
     */
    V2TIMMessage(String msgID) {
        this.msgID = msgID;
    }
}

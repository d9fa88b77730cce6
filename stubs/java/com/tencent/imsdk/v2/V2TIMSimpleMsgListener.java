// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMSimpleMsgListener: receives the
// group messages other members send (see V2TIMManager).
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
    }

    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
    }
}

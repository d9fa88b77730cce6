// Stand-in for LiteAV's com.tencent.rtmp.ITXLivePushListener: how a TXLivePusher reports events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

// Stand-in for LiteAV's com.tencent.rtmp.ui.TXCloudVideoView, the view a pusher previews into and
// a player renders into. No camera or stream exists here, so it is a plain FrameLayout; onDestroy
// drops what the pusher or player put into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        removeAllViews();
    }
}

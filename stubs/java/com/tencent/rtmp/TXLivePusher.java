// Stand-in for LiteAV's com.tencent.rtmp.TXLivePusher. The real pusher drives the camera and
// microphone and pushes to an RTMP server through native code; none of that can be had here.
// This one keeps the pusher's state: a push to an rtmp:// address starts at once and reports
// PUSH_EVT_PUSH_BEGIN to the listener, and isPushing() tells whether a push runs; PUSHING is the
// address the last push started in this process goes to while it runs, for a test to read.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public static volatile String PUSHING;

    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String url;
    private boolean paused;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        if (isNeedClearLastImg && previewView != null) {
            previewView.removeAllViews();
        }
        previewView = null;
    }

    /** Returns 0 when the push starts, -1 for an address that is not rtmp://. */
    public int startPusher(String rtmpURL) {
        if (rtmpURL == null || !rtmpURL.startsWith("rtmp://")) {
            return -1;
        }
        url = rtmpURL;
        PUSHING = rtmpURL;
        paused = false;
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_DESCRIPTION, "已经与服务器握手完毕,开始推流");
            listener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, param);
        }
        return 0;
    }

    public void stopPusher() {
        if (url != null && url.equals(PUSHING)) {
            PUSHING = null;
        }
        url = null;
        paused = false;
    }

    public boolean isPushing() {
        return url != null;
    }

    public void pausePusher() {
        // This only sets a flag, unlike the real pusher, which stops the video and/or audio named
        // by the config's pause flag and pushes the pause image in their place.
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void switchCamera() {
        // This only flips the config's camera side, unlike the real pusher, which switches the
        // camera it captures from.
        config.frontCamera = !config.frontCamera;
    }

    /** Nothing is rendered here, so mirroring always succeeds. */
    public boolean setMirror(boolean enable) {
        return true;
    }

    /** No background music is ever played here, so there is none to pause. */
    public boolean pauseBGM() {
        return false;
    }
}

// Stand-in for LiteAV's com.tencent.rtmp.TXLivePushConfig: holds the settings the app's LiveRoom
// makes (camera side, and what is pushed while paused) for TXLivePusher.setConfig.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    boolean frontCamera = true;
    Bitmap pauseImg;
    int pauseTime = 300;
    int pauseFps = 5;
    int pauseFlag = TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO;

    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
    }

    /** The picture pushed in place of the camera while the pusher is paused. */
    public void setPauseImg(Bitmap bitmap) {
        this.pauseImg = bitmap;
    }

    /** How long, in seconds, and at what frame rate the pause picture is pushed. */
    public void setPauseImg(int time, int fps) {
        this.pauseTime = time;
        this.pauseFps = fps;
    }

    /** What pausing stops: PAUSE_FLAG_PAUSE_VIDEO and/or PAUSE_FLAG_PAUSE_AUDIO. */
    public void setPauseFlag(int flag) {
        this.pauseFlag = flag;
    }
}

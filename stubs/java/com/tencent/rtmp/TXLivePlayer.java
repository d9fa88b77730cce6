// Stand-in for LiteAV's com.tencent.rtmp.TXLivePlayer. The real player pulls a stream from a
// server and decodes it into a TXCloudVideoView through native code; neither can be had here.
// This one keeps the player's state: startPlay starts at once and reports PLAY_EVT_PLAY_BEGIN to
// the listener, and isPlaying() tells whether it plays; PLAYING is the address the last player
// started in this process plays while it plays, for a test to read.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The Context is ignored here, and no native player is made, unlike LiteAV's TXLivePlayer.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public static volatile String PLAYING;

    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private String url;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when playing starts, -1 for an empty address. */
    public int startPlay(String playUrl, int playType) {
        // playType is ignored here, unlike the real player, which uses it to choose how it pulls
        // the stream, such as over RTMP or as FLV.
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        url = playUrl;
        PLAYING = playUrl;
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_DESCRIPTION, "视频播放开始");
            listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
        }
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        if (isNeedClearLastImg && view != null) {
            view.removeAllViews();
        }
        if (url != null && url.equals(PLAYING)) {
            PLAYING = null;
        }
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return url != null;
    }
}

// Stand-in for LiteAV's com.tencent.rtmp.TXLiveConstants: the event codes, bundle key and pause
// flags the app's LiveRoom uses, with the SDK's values.
package com.tencent.rtmp;

public class TXLiveConstants {
    /** Bundle key of an event's description. */
    public static final String EVT_DESCRIPTION = "EVT_MSG";

    public static final int PAUSE_FLAG_PAUSE_VIDEO = 1;
    public static final int PAUSE_FLAG_PAUSE_AUDIO = 2;

    /** Pusher: connected to the server and pushing. */
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    /** Pusher: the network is too slow for the stream. */
    public static final int PUSH_WARNING_NET_BUSY = 1101;
    /** Pusher: the connection dropped, reconnecting. */
    public static final int PUSH_WARNING_RECONNECT = 1102;
    /** Pusher: the server closed the connection. */
    public static final int PUSH_WARNING_SERVER_DISCONNECT = 3004;

    /** Player: the stream plays. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** Player: the stream ended. */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** Player: the connection dropped and reconnecting failed. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
}

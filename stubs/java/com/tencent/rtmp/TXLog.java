// Stand-in for LiteAV's com.tencent.rtmp.TXLog (the SDK's log, backed by native code that can't
// run here): it writes to the Android log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

// Stand-in for Umeng U-Share's com.umeng.socialize.UMShareAPI (the SDK is not served by Maven).
// No platform app is present here, so sign-in through a platform reports the platform as not
// installed, as the SDK does on a device without it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Action code the SDK passes to UMAuthListener for a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Results from a platform app; none is ever started here, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform + " is not installed"));
    }

    /**
     * Nothing is held for a platform app, so there is nothing to free.
     */
    public void release() {
    }
}

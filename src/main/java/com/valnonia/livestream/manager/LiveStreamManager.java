/*
 * Logs the user in to the IM service through a single shared instance. It also records the push
 * mode for later live-state reports. The mode is stored before the login call, so getbIsObs
 * reflects the last loginInternal call whether or not that login succeeded.
 */
package com.valnonia.livestream.manager;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.valnonia.livestream.ResultCallback;

/**
 * 直播登录管理: logs the user in to the IM that carries the rooms' chat, and keeps how the live is
 * pushed for the live-state reports.
 */
public final class LiveStreamManager {
    private static final String TAG = "LiveStreamManager";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one bIsObs.
     */
    private static final LiveStreamManager INSTANCE = new LiveStreamManager();

    /** "1" when the live is pushed from OBS (or only watched), "0" when from this device's camera. */
    private String bIsObs;

    public static LiveStreamManager getInstance() {
        return INSTANCE;
    }

    /** callback hears only of success; a failed login is logged. */
    public void loginInternal(String userSig, String userId, String bIsObs, final ResultCallback<Void> callback) {
        // Stored before the login call, so the mode is set even when the IM login then fails.
        this.bIsObs = bIsObs;
        // Logs in with the app's user id and its signature; the result arrives asynchronously on
        // the V2TIMCallback.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.success(null);
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "IM login failed: " + code + " " + desc);
            }
        });
    }

    /**
     * Null until loginInternal has run once.
     */
    public String getbIsObs() {
        return bIsObs;
    }
}

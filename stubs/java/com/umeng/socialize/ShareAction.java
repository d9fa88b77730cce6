// Stand-in for Umeng U-Share's com.umeng.socialize.ShareAction (the SDK is not served by Maven).
// Nothing is sent to any platform: share() records what would have been shared in SHARED and
// reports it to the callback as a completed share (onStart, then onResult).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /**
     * Every share made, oldest first; the last entry is the last share.
     */
    public static final List<ShareAction> SHARED = new ArrayList<>();

    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Takes a UMImage, UMWeb, UMusic or UMVideo.
     */
    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        // This records the share and calls back at once, on the calling thread, before share
        // returns. The real U-Share answers later, once the platform app has answered, and may
        // report an error or a cancel.
        SHARED.add(this);
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public BaseMediaObject getMedia() {
        return media;
    }
}

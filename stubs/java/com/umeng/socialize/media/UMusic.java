// Stand-in for Umeng U-Share's com.umeng.socialize.media.UMusic (the SDK is not served by Maven):
// a playable music url plus the page the share links to.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String mTargetUrl;

    public UMusic(String musicUrl) {
        super(musicUrl);
    }

    public String getmTargetUrl() {
        return mTargetUrl;
    }

    public void setmTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
    }
}

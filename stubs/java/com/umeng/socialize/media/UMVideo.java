// Stand-in for Umeng U-Share's com.umeng.socialize.media.UMVideo (the SDK is not served by Maven):
// a video url to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String videoUrl) {
        super(videoUrl);
    }
}

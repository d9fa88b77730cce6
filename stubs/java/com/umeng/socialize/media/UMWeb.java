// Stand-in for Umeng U-Share's com.umeng.socialize.media.UMWeb (the SDK is not served by Maven):
// a web page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}

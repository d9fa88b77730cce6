// Stand-in for com.tencent.smtt.sdk.DownloadListener of the Tencent X5 (TBS) WebView. It is the
// system listener, so the stand-in WebView hands it to android.webkit.WebView as it is.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
    @Override
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}

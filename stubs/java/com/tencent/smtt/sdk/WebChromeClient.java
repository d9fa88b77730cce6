// Stand-in for com.tencent.smtt.sdk.WebChromeClient, the browser-chrome callbacks of the Tencent
// X5 (TBS) WebView. The stand-in WebView calls these from the system WebChromeClient callbacks.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    /** False leaves the alert to the WebView's own dialog. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}

/*
 * Listener for page load start, finish, title and errors, plus receipt and finish requests; errors
 * carry the com.tencent.smtt.sdk WebView.
 */
package com.melnotix.component.share;

import com.tencent.smtt.sdk.WebView;

public interface WebViewCallback {

    void onPageFinished(String url, String extra);

    void onReceivedTitle(String webViewCallBackTitle);

    void onPageStarted(String url);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void goToReceipt(boolean returnedByApp);

    void onActivityFinish(int screenFrom);
}

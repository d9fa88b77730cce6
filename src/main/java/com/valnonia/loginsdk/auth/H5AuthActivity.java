/*
 * Hosts the web authorization page in a WebView when no app can authorize. It watches every
 * navigation, catches the one that goes to the code URL and reads the code from its query. It then
 * starts the caller app's callback activity with an error code, message and code, and closes
 * itself. Back gives a cancel result through the same path.
 */
package com.valnonia.loginsdk.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnotix.base.api.misc.JsonParser;
import com.valnonia.loginsdk.api.ConstansApi;

/**
 * 网页授权页：没有客户端（或打不开它的授权页）时由 sendAuthReq 打开。加载 H5 授权页，截下它跳往
 * H5_AUTH_CODE_HTTP_URL 的跳转，把结果交回调用方的 CALLBACK_URL 页，同 ExternalAppAuthActivity
 */
public class H5AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript is switched on because the authorization page needs scripts to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every other page itself, such as the login
                // steps.
                if (!url.startsWith(ConstansApi.H5_AUTH_CODE_HTTP_URL)) {
                    return false;
                }
                // The code comes from the redirect's query parameter named by H5_AUTH_CODE_KEY; a
                // missing or empty value counts as failure with errCode -1.
                String code = Uri.parse(url).getQueryParameter(ConstansApi.H5_AUTH_CODE_KEY);
                if (TextUtils.isEmpty(code)) {
                    authResult("", -1, "授权失败");
                } else {
                    authResult(code, 1, "授权成功");
                }
                // Returning true stops the WebView from loading the redirect target, since the
                // code has already been taken from it.
                return true;
            }
        });
        setContentView(webView);
        // The app id and package name are appended straight after H5_AUTH_HEAD_URL with no
        // separator, so that prefix must already end where a query parameter can start; each value
        // is escaped with Uri.encode.
        String url = ConstansApi.H5_AUTH_HEAD_URL
                + ConstansApi.APPID_KEY + "=" + Uri.encode(getIntent().getStringExtra(ConstansApi.APPID_KEY))
                + "&" + ConstansApi.APP_PACKAGE_NAME_KEY + "=" + Uri.encode(getIntent().getStringExtra(ConstansApi.APP_PACKAGE_NAME_KEY));
        webView.loadUrl(JsonParser.route(url));
    }

    @Override
    public void onBackPressed() {
        // Back gives a cancel result with errCode 0 instead of the default back handling;
        // authResult then finishes the page.
        authResult("", 0, "授权取消");
    }

    /**
     * errCode 1 means success, 0 cancel and -1 failure. The target is the activity in the caller's
     * package whose class name is that package plus CALLBACK_URL, and the page finishes so it
     * leaves the back stack once the result is sent.
     */
    private void authResult(String authCode, int errCode, String errMsg) {
        String packageName = getIntent().getStringExtra(ConstansApi.APP_PACKAGE_NAME_KEY);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(packageName, packageName + ConstansApi.CALLBACK_URL));
        intent.putExtra(ConstansApi.AUTH_ERRCODE, errCode);
        intent.putExtra(ConstansApi.AUTH_ERRMSG, errMsg);
        intent.putExtra(ConstansApi.AUTH_AUTHCODE, authCode);
        startActivity(intent);
        finish();
    }
}

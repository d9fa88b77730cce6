/*
 * Hosts a ScrollWebView from the com.tencent.smtt SDK that shows either inline HTML or a URL.
 * loadExtraBundle reads both values from the fragment arguments or the saved state. afterViews
 * then configures the settings, installs the clients that subclasses supply through the create
 * hooks, and starts loading. EventBus events on the main thread drive back navigation and reload;
 * when there is no web history, back asks webAttach to finish with code 200. The web view is
 * destroyed in onDestroyView.
 */
package com.melnotix.component.baseui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.component.R;
import com.melnotix.component.share.WebViewCallback;
import com.melnotix.component.widget.ScrollWebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseFragment {


    protected ScrollWebView webView;
    private String htmlContent = null;
    private String webUrl;
    /**
     * Receives onActivityFinish when a back event arrives with no web history; it may be null.
     */
    protected WebViewCallback webAttach;

    public void setWebAttach(WebViewCallback webAttach) {
        this.webAttach = webAttach;
    }

    @Override
    protected final void loadExtraBundle(Bundle savedState) {
        super.loadExtraBundle(savedState);
        Bundle bundle;
        // After recreation the values come from the nested bundle stored under the BUNDLE key; on
        // first creation they come from the fragment arguments. Without either, webUrl and
        // htmlContent stay null.
        if (savedState == null) {
            bundle = getArguments();
        } else {
            bundle = savedState.getBundle(ActivityExtraKey.BUNDLE.toString());
        }
        if (bundle != null) {
            webUrl = bundle.getString(ActivityExtraKey.WEB_VIEW_URL.toString());
            htmlContent = bundle.getString(ActivityExtraKey.WEB_VIEW_HTML_PAGE.toString());
        }
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_x5_webview;
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before super tears down the view; webView is still null if
        // afterViews never ran.
        if (webView != null){
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void afterViews() {
        webView = (ScrollWebView) findViewById(R.id.web_view);
        webView.setDrawingCacheEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启DOM Storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportZoom(true);
        //适应内容大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The hooks run after the defaults, so subclasses can add JavaScript interfaces or change
        // settings; null returned by the default create hooks is passed straight to the web view.
        setupWebExtras();
        webView.setWebChromeClient(createWebChromeClient());
        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(createDownloadListener());
        // Inline HTML takes priority, and when both are set the URL is ignored; a null base URL
        // leaves relative links in the HTML without a base.
        if (!TextUtils.isEmpty(htmlContent)) {
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        } else {
            // Both branches call loadUrl with the same URL; only the offline branch also makes the
            // web view visible.
            if (isNetworkAvailable(getContext())){
                webView.loadUrl(webUrl);
            } else {
                webView.loadUrl(webUrl);
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MoveValue moveValue) {
        // A move of 2 steps back through web history if there is any, otherwise reports 200 to
        // webAttach; 3 reloads the page; other values are ignored.
        if(moveValue.getMove() == 2) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (webAttach != null) {
                webAttach.onActivityFinish(200);
            }
        } else if (moveValue.getMove() == 3){
            webView.reload();
        }
    }


    /**
     * 检查网络是否可用
     */
    protected static boolean isNetworkAvailable(Context context) {
        // A null context, or no active network (getActiveNetworkInfo returns null), gives false.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected void setupWebExtras() {

    }

    /**
     * The three create hooks return null by default, which leaves the web view's default behavior
     * in place.
     */
    protected WebChromeClient createWebChromeClient() {
        return null;
    }

    protected WebViewClient createWebViewClient() {
        return null;
    }

    protected DownloadListener createDownloadListener() {
        return null;
    }
}

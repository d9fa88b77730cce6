package com.melnotix.component.baseui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.melnotix.base.holder.TypedObject;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.R;
import com.melnotix.component.widget.EmptyView;
import com.melnotix.component.widget.ScrollWebView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承自WebViewFragment, 功能 顶部进度条/无网络/确认alert 进度条在{@link ValnoniaWebViewFragment#createWebChromeClient()}
 * 无网络在{@link ValnoniaWebViewFragment#createWebViewClient}
 */
public final class ValnoniaWebViewFragment extends WebViewFragment
        implements ScrollWebView.OnScrollChangeListener {
    @Override
    public final int getViewId() {
        // The layout must provide the ids empty and mProgressBar, which afterViews looks up.
        return R.layout.fragment_valnonia_web_view;
    }
    /**
     * Receives the share title and cms flag from page script; it may be null, so every bridge call
     * checks it first.
     */
    private ShareTitleListener shareTitleListener;
    /**
     * View
     */
    private ProgressBar progressBar;
    /**
     * Shown in place of the web view when the title check or onReceivedError decides that a load
     * failed.
     */
    private EmptyView emptyView;

    // 首次开始加载页面的标记
    boolean firstPageStart = true;

    // 当前加载页面的地址
    private volatile String currentPageUrl;

    @Override
    protected final void afterViews() {
        super.afterViews();
        // Looked up after super.afterViews so the views exist; both clients use these fields, so
        // no client callback may fire before this point.
        this.emptyView = (EmptyView) findViewById(R.id.empty);
        this.progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        // Scroll events come back to onScrollChanged below, which forwards them to scrollListener.
        webView.setOnScrollChangeListener(this);
    }

    @Override
    protected final void setupWebExtras() {
        super.setupWebExtras();
        // Page script reaches the three inner bridge classes under these names; only their
        // @JavascriptInterface methods are exposed.
        webView.addJavascriptInterface(new AndroidJsInterface(), "up_java");
        webView.addJavascriptInterface(new WindowJsInterface(), "windowInterface");
        webView.addJavascriptInterface(new CmsJsInterface(), "CMSInterface");
    }

    @Override
    protected final WebChromeClient createWebChromeClient() {
        WebChromeClient chromeClient = new WebChromeClient() {
            // Shows the alert message in a native dialog that cannot be cancelled, and its key
            // listener consumes every key, back included, so only the OK button closes it.
            public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(webView.getContext());
                localBuilder.setTitle("对话框").setMessage(message).setPositiveButton(R.string.ok, null);
                localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                        Log.v("onJsAlert", "keyCode==" + i + "event=" + event);
                        return true;
                    }
                });
                localBuilder.setCancelable(false);
                AlertDialog dialog = localBuilder.create();
                // The dialog is shown only when the context is a FragmentActivity that is not
                // finishing; otherwise it is skipped silently.
                if (webView.getContext() instanceof FragmentActivity) {
                    if (!((FragmentActivity) (webView.getContext())).isFinishing()) {
                        dialog.show();
                    }
                }
                // Confirmed at once, so page script carries on without waiting for OK; returning
                // true tells the WebView the alert was handled.
                result.confirm();
                return true;
            }

            /**
             * 监听 加载进度
             */
            public final void onProgressChanged(WebView webView, int newProgress) {
                // 100 means the load is complete: at 40 the bar shows 40, and at 100 it is hidden.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);// 设置进度值
                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public final void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The title doubles as a failure signal: with no network, or with the fixed
                // not-found title, webAttach gets an empty title and the empty view replaces the
                // web view; otherwise the real title is passed on and the web view is shown.
                if (isNetworkAvailable(getContext())) {
                    if (title != null && title.equals("找不到网页")) {
                        if (webAttach != null) {
                            webAttach.onReceivedTitle("");
                        }
                        ValnoniaWebViewFragment.this.webView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        if (webAttach != null) {
                            webAttach.onReceivedTitle(title);
                        }
                        ValnoniaWebViewFragment.this.webView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                } else {
                    if (webAttach != null) {
                        webAttach.onReceivedTitle("");
                    }

                    ValnoniaWebViewFragment.this.webView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        return chromeClient;
    }


    /**
     * 创建 WebViewClient
     */
    @Override
    protected final WebViewClient createWebViewClient() {
        WebViewClient client = new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.d("ValnoniaWebViewFragment", "url=" + url);
                if (url == null)
                    return false;

                // tel opens the dialer through ACTION_DIAL, and the sms, smsto, mms and mmsto
                // schemes use ACTION_SENDTO; returning true stops the WebView from loading them
                // itself.
                if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url
                        .startsWith("mmsto:")) {
                    Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    LogUtils.d("HtmlUrl  shouldOverrideUrlLoading", String.valueOf(url));
                    // The fragment's handler always returns true and calls loadUrl itself, so the
                    // WebView never loads these URLs on its own.
                    return ValnoniaWebViewFragment.this.shouldOverrideUrlLoading(webView, url);
                }
            }

            @Override
            public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                LogUtils.d("ValnoniaWebViewFragment", "HtmlUrl  onPageStarted" + url);
                // Written on each page start and read by getTokenJs from the bridge; volatile
                // makes the latest write visible to whichever thread runs that call.
                currentPageUrl = url;
                // Both the http and https forms of the fixed completion page post event type 4008
                // with no payload.
                if (TextUtils.equals(url, "http://www.mall.example/home?unionPayEnd") || TextUtils.equals(url, "https://www.mall.example/home?unionPayEnd")) {
                    PostValue(null, 4008);
                }
                if (webAttach != null) {
                    webAttach.onPageStarted(url);
                }

                // Puts the new page URL into the stored params and rebuilds the intent's thisUrl
                // extra from the host and those params, so the recorded address follows in-page
                // navigation.
                HashMap param = getUrlParam();
                if (param != null)
                    param.put("url", url);
                Intent intent = getIntent();
                if (intent != null) {
                    intent.putExtra(getString(R.string.thisUrl), UrlUtils.addParams(new StringBuffer(getThisHost()), param).toString());
                }
                if (firstPageStart)
                    firstPageStart = false;
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public final void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Hides the bar even when progress never reported 100.
                progressBar.setVisibility(View.GONE);
                LogUtils.d("ValnoniaWebViewFragment", "HtmlUrl onPageFinished" + url + "getThisHost=" + getThisHost());
                String title = webView.getTitle();
                if (webAttach != null) {
                    webAttach.onPageFinished(url, title);
                }
            }

            @Override
            public final void onReceivedError(final WebView webView, int errorCode, String description, final String failingUrl) {
                // Acts only while attached, because getString and the views need the host
                // activity.
                if (getActivity() != null && isAdded()) {
                    if (webAttach != null) {
                        webAttach.onReceivedError(webView, errorCode, description, failingUrl);
                    }
                    ValnoniaWebViewFragment.this.webView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    // The retry button reloads the exact failingUrl, not whatever page is current.
                    emptyView.init(getString(R.string.show_error), R.drawable.detail_request_error, getString(R.string.reloading), new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (ValnoniaWebViewFragment.this.webView != null)
                                ValnoniaWebViewFragment.this.webView.loadUrl(failingUrl);
                        }
                    });
                }
            }
        };
        return client;
    }

    /**
     * 创建 DownloadListener
     */
    @Override
    protected final DownloadListener createDownloadListener() {
        DownloadListener listener = new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download is handed to ACTION_VIEW so that another app handles it; the
                // WebView itself downloads nothing.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        };
        return listener;
    }


    /**
     * 协议处理
     */
    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
        //协议处理
        final boolean isProtocol = url.startsWith("valnonia://");
        if (isProtocol) {
            //如果是跳转外部连接
            final boolean isWebView = url.startsWith("valnonia://webview?url=");
            if (isWebView) {
                url = url.substring(23);
            } else {
                //非跳转外部
                final String className = url;
                startClass(className, null);
                return true;
            }
        } else if (url.startsWith("zallgofunc://back")) {
            getActivity().finish();
            return true;
        }
        view.loadUrl(url);
        return true;
    }


    @JavascriptInterface
    private void addImageClickListner() {
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByName(\"closeme\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.windowInterface.closeWindow();      }  }})()");

        PostValue("SuccessKJZF", 3106);


        //购买点击事件
        AnalyticsUtils.onEventBuyClick("pay", getContext(), "unionPay", null);
    }


    /**
     * Wraps payload and type in a TypedObject and posts it on the default EventBus, so every
     * subscriber for TypedObject receives it.
     */
    public final void PostValue(Object busProMsg, int busProMsgType) {
        TypedObject typedObject = new TypedObject(busProMsg, busProMsgType);
        EventBus.getDefault().post(typedObject);
    }


    /**
     * @Title: onScrollChanged
     * @Description: 滑动监听
     * @param: @param
     * l， 滑动后当前的 x 位置
     * @param: @param
     * t， 滑动后当前的 y 位置
     * @param: @param
     * oldl， 滑动前原来的 x 位置
     * @param: @param
     * oldt 滑动前原来的 y 位置
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // l and t are the new scroll position and oldl and oldt the previous one; they are
        // forwarded only when a listener is set.
        if (this.scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * @Interface ScrollListener
     * @Description webview容器变动监听接口
     */
    public interface ScrollListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface ShareTitleListener {
        public void onShareTitle(String title);

        public void onIsCms(int iscms);
    }

    /**
     * @Description:web容器变动监听接口
     */
    private ScrollListener scrollListener;

    public final void setOnShareTitleListener(ShareTitleListener shareTitleListener) {
        this.shareTitleListener = shareTitleListener;
    }

    /**
     * @Title: setWebViewScrollListener
     * @Description: 设置webview容器监听接口
     */
    public final void setWebViewScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * @Title: getWebView
     * @NOTE: web容器
     */
    public final ScrollWebView getWebView() {
        // Returns the parent's webView field, which is typed ScrollWebView here.
        return this.webView;
    }

    /******************
     * JAVASCRIPT BEGIN
     *******************************************************/
    /**
     * @ClassName: AndroidJsInterface
     * @Description: 与js交互的类
     */
    final class AndroidJsInterface {


        @JavascriptInterface
        public void Android_SendData(String orderNo) {


        }
    }

    /**
     * @ClassName: WindowJsInterface
     * @Description: 与js交互的类
     */
    final class WindowJsInterface {
        @JavascriptInterface
        public void closeWindow() {
            // Closing is reported to webAttach with code 200 rather than finishing the activity
            // here; with no webAttach it does nothing.
            if (webAttach != null) {
                webAttach.onActivityFinish(200);
            }
        }
    }

    /**
     * @ClassName: CmsJsInterface
     * @Description: 与CMS交互的Js
     */
    final class CmsJsInterface {
        /**
         * 开始登陆JS
         */
        @JavascriptInterface
        public void startLoginJs() {
            goToLoginActivity();
        }

        /**
         * 跳转账单页面
         */
        @JavascriptInterface
        public void goToReceipt() {
            // Opens the bill screen from its string resource, then tells webAttach.
            startClass(R.string.BillActivity, null);
            if (webAttach != null) {
                webAttach.goToReceipt(true);
            }
        }

        /**
         * 判断当前是否登陆
         */
        @JavascriptInterface
        public boolean isLoginJs() {
            // Reads the login state through getContext, which is the hosting activity.
            return SettingsPreferences.isLogin(getContext());
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void closeThisPage() {
            if (getActivity() != null)
                getActivity().finish();
        }

        /**
         * return 当前val是否含有host
         */
        @JavascriptInterface
        public boolean containsHost(String val) {
            // Returns false while detached, because UrlUtils needs the activity.
            if (getActivity() != null)
                return UrlUtils.hasThisHost(getActivity(), val);
            return false;
        }

        /**
         * 获取当前Token值
         */
        @JavascriptInterface
        public String getTokenJs() {
            // currentPageUrl is read once, so the check and the decision use the same value; the
            // token goes out only when the loaded page is on this app's host, and in every other
            // case, detached included, an empty string is returned.
            String pageUrl = currentPageUrl;
            if (getActivity() != null && pageUrl != null && UrlUtils.hasThisHost(getActivity(), pageUrl)) {
                return getToken();
            }
            return "";
        }

        /**
         * cms分享获取标题
         */
        @JavascriptInterface
        public void getCmsShareTitle(String val) {
            // With no listener set, the title is dropped.
            if (shareTitleListener != null) {
                shareTitleListener.onShareTitle(val);
            }
        }

        /**
         * cms标识回调
         */
        @JavascriptInterface
        public void isCms(int iscms) {
            if (shareTitleListener != null) {
                shareTitleListener.onIsCms(iscms);
            }
        }

        /**
         * 是否来自APP
         *
         * @return true
         */
        @JavascriptInterface
        public boolean isFromApp() {
            // A constant true, so page script can tell that it is running inside the app.
            return true;
        }
    }


    /*******************
     * JAVASCRIPT END
     ******************************************************/
}

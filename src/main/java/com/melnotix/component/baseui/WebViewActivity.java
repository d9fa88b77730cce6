/*
 * Shows a web page in a ValnoniaWebViewFragment and keeps the title bar, share button and loading
 * dialog in step with it. The target url and the display flags come from the url parameters, or
 * from the "url" intent extra. Page events come back through onPageStarted, onPageFinished,
 * onReceivedTitle and onIsCms, which update the title, the nav-bar visibility and the
 * CmsPosterShareHelper screenshot state. The exiting flag is set by back navigation and cleared
 * when a page finishes; it decides whether a screenshot is cut fresh or restored from a saved
 * bitmap. Share data is gathered into one reused ShareParams, and poster-save results return to
 * succeedCallBack as string codes.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.melnotix.base.callback.BackHandler;
import com.melnotix.base.bean.ShareParams;
import com.melnotix.base.bean.ValnoNiaTitleButton;
import com.melnotix.base.dialog.ShareDialog;
import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.base.holder.SuccessToggle;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.JsonUtils;
import com.melnotix.base.utils.ShareUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.R;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.share.CmsPosterShareHelper;
import com.melnotix.component.share.WebViewCallback;
import com.melnotix.component.widget.ScrollWebView;
import com.melnotix.component.widget.title.CustomActionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends ValnoNiaActivity implements BackHandler, ValnoniaWebViewFragment.ShareTitleListener, ValnoniaWebViewFragment.ScrollListener,
        WebViewCallback, CustomActionBar.OnBackLisenter {
    /**
     * Request code sent with the app-settings intent from the storage-permission dialog; 0x64 is
     * 100.
     */
    private static final int REQUEST_SET = 0x64;
    private CommonDialog tipDialog;
    ShareDialog shareDialog;
    private ValnoniaWebViewFragment webFragment;
    protected FragmentManager fragmentManager;
    /**
     * Last non-empty title seen: it starts from the "title" url parameter and is replaced only by
     * non-empty titles from page callbacks.
     */
    private String title = "";
    private String url;
    private String shareDesc = "";
    private String shareThumb = "";
    ShareParams shareParams;
    boolean showNavTitle = true;
    /**
     * Only "1", compared case-insensitively, adds the share button; it is read once, in
     * afterViews.
     */
    private String canShare = "1";
    /**
     * Only "0", compared case-insensitively, adds the close button.
     */
    private String hideClose = "0";
    CmsPosterShareHelper cmsHelper;
    /**
     * Set by goToReceipt and read when a successful SuccessToggle arrives, where it decides
     * whether BillActivity is started first.
     */
    private boolean receiptRequired;
    /**
     * True from a back request until the next onPageFinished. While it is true, page starts skip
     * saving a temp bitmap and takeScreenshot restores the saved bitmap instead of cutting a new
     * one.
     */
    private boolean exiting;
    /**
     * Set from the page's getIsCmsForAndroid answer through onIsCms, and reset to false on every
     * page start and on load errors.
     */
    boolean isCms = false;
    /**
     * Url of the last finished page; its CMS id keys the saved and restored temp bitmaps.
     */
    private String pageUrl = "";

    @Override
    public int getViewId() {
        return R.layout.web_view_layout;
    }

    @Override
    public void afterViews() {
        fragmentManager = getSupportFragmentManager();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        HashMap<String, String> param = getUrlParam();
        if (param != null && param.containsKey("url")) {
            HashMap<String, String> params = new HashMap<>();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (!"url".equals(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            url = param.get("url");
            url = UrlUtils.addParams(new StringBuffer(param.get("url")), params).toString();
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("url")) {
                url = intent.getStringExtra("url");
            }
        }
        if (param != null && param.containsKey(ActivityExtraKey.CAN_SHARE.toString())) {
            canShare = param.get(ActivityExtraKey.CAN_SHARE.toString());
        }
        if (param != null && param.containsKey(ActivityExtraKey.HIDE_CLOSE.toString())) {
            hideClose = param.get(ActivityExtraKey.HIDE_CLOSE.toString());
        }
        if (param != null && param.containsKey("title")) {
            title = param.get("title");
        }
        // Inline "htmlData" takes priority and is loaded without the network check. This fragment
        // is not registered for share-title or scroll callbacks.
        if (param != null && param.containsKey("htmlData")) {
            webFragment = new ValnoniaWebViewFragment();
            webFragment.setWebAttach(this);
            Bundle bundle = new Bundle();
            bundle.putString(ActivityExtraKey.WEB_VIEW_HTML_PAGE.toString(), param.get("htmlData"));
            webFragment.setArguments(bundle);
            addFragment(webFragment);
        } else if (isNetworkConnected(WebViewActivity.this)) {
            webFragment = new ValnoniaWebViewFragment();
            webFragment.setWebAttach(this);
            Bundle bundle = new Bundle();
            bundle.putString(ActivityExtraKey.WEB_VIEW_URL.toString(), url);
            webFragment.setArguments(bundle);
            webFragment.setOnShareTitleListener(this);
            webFragment.setWebViewScrollListener(this);
            addFragment(webFragment);
        } else {
            addFragment(new EmptyFragment());
        }
        /*******标题分享按钮*******/
        ValnoNiaTitleButton shareBtn = null;
        // When sharing is off, shareBtn stays null and is still passed inside the right-button
        // array.
        if ("1".equalsIgnoreCase(canShare)) {
            shareBtn = new ValnoNiaTitleButton(R.drawable.share_titel, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click reads the current CMS id, refreshes ShareParams and creates a new
                    // ShareDialog. The dialog is stored in the field so the share-result listener
                    // can dismiss it.
                    int id = cmsHelper.getCmsId(getCurrentUrl());
                    ShareParams shareParams = getShareParams();
                    shareDialog = new ShareDialog(WebViewActivity.this);
                    ShareUtils.getInstance().doCustomCMSShare(WebViewActivity.this,
                            shareParams.getUrl(),
                            shareParams.getTitle(),
                            shareParams.getContent(),
                            shareParams.getUmImage(),
                            shareParams.getListener(), isCms, id, shareDialog, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For the poster view, an existing screenshot is saved
                                    // directly when the page is CMS and the capture already
                                    // succeeded. Otherwise the screenshot is retaken with flag 1,
                                    // whereas onPageFinished uses 0.
                                    if (v.getId() == R.id.custom_share_poster_view) {
                                        if (cmsHelper.isCms(getCurrentUrl()) && cmsHelper.isScreenshotSucceed()) {
                                            cmsHelper.saveShareImage();
                                        } else {
                                            takeScreenshot(1);
                                        }
                                    }
                                }
                            });
                }
            });
        }
        /*******标题关闭按钮*********/
        ValnoNiaTitleButton closeBtn = null;
        if ("0".equalsIgnoreCase(hideClose)) {
            closeBtn = new ValnoNiaTitleButton(R.drawable.close_titel, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button finishes with result code 200.
                    setResult(200);
                    finish();
                }
            });
        }

        if (valnoNiaTitle != null)
            valnoNiaTitle.init(title, true, new ValnoNiaTitleButton[]{closeBtn}, new ValnoNiaTitleButton[]{shareBtn});
        valnoNiaTitle.setOnBackLisenter(this);
        // This activity is passed in as the callback, so poster results come back through
        // succeedCallBack; the helper is keyed by the raw initial url.
        cmsHelper = new CmsPosterShareHelper(this, getInitialUrl(), this);
        /***根据初始url判断是否是CMS，是则显示加载框***/
        showLoading(cmsHelper.isCms(getInitialUrl()));
    }


    /**
     * The title text is replaced only while the bar is visible, but visibility is set on every
     * call.
     */
    private void updateTitle(String title, boolean showNavTitle) {
        if (valnoNiaTitle != null) {
            if (showNavTitle) {
                valnoNiaTitle.setTitle(title);
            }
            valnoNiaTitle.setVisibility(showNavTitle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adding is skipped once the activity is finishing. commitAllowingStateLoss lets the add go
     * through even after state has been saved.
     */
    private void addFragment(BaseFragment contentFragment) {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.frame_content, contentFragment).commitAllowingStateLoss();
    }

    /**
     * Title-bar back behaves like onBackPressed: it marks exiting and posts MoveValue(2) instead
     * of calling finish directly.
     */
    @Override
    public void back() {
        exiting = true;
        EventBusUtils.post(new MoveValue(2));
    }

    public String getmTitle() {
        return title;
    }

    /**
     * 从url参数传入的原始url
     **/
    private String getInitialUrl() {
        // Returns the raw "url" parameter, without the extra parameters merged in afterViews, or
        // "" when it is absent.
        HashMap<String, String> param = getUrlParam();
        if (param != null && param.containsKey("url")) {
            return param.get("url");
        }
        return "";
    }

    /**
     * 当前webview加载的url
     **/
    final String getCurrentUrl() {

        // Returns "" rather than null when there is no fragment, no web view or no url, so callers
        // can hand the result straight to cmsHelper.
        ScrollWebView webView = getWebView2();

        if (webView != null) {
            String currentUrl = webView.getUrl();
            if (StringUtils2.StringNotNull(currentUrl)) {
                return currentUrl;
            }
        }

        return "";
    }

    private void showLoading(boolean show) {
        if (show) {
            showDialog();
        } else {
            closeDialog();
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // Empty titles are ignored, so the previous title stays on the bar.
        if (StringUtils2.StringNotNull(title)) {
            this.title = title;
        }
        updateTitle(this.title, showNavTitle);
    }

    @Override
    public void onPageStarted(String pageUrl) {
        // The loading dialog is shown only when the new page is CMS.
        isCms = false;
        showLoading(cmsHelper.isCms(getCurrentUrl()));
        if (!exiting) {
            // this.pageUrl still holds the previous finished page, so that page's bitmap is saved
            // under its own CMS id before navigation moves on.
            if (cmsHelper.isCms(getCurrentUrl())) {
                cmsHelper.saveTempBitmap(cmsHelper.getCmsId(this.pageUrl));
            }
        }
        // The pageUrl parameter shadows the field here. A query such as ?hideNavTitle=1 hides the
        // bar; any other value, or no such key, shows it.
        HashMap<String, String> urlParam = getParam(pageUrl);
        if (urlParam != null && urlParam.containsKey("hideNavTitle")) {
            showNavTitle = !"1".equalsIgnoreCase(urlParam.get("hideNavTitle"));
        } else {
            showNavTitle = true;
        }
        updateTitle(this.title, showNavTitle);
    }

    @Override
    public void onPageFinished(String url, String title) {
        pageUrl = url;
        ScrollWebView webView = getWebView2();
        if (webView != null) {
            // Runs the page's getTitleForAndroid and getIsCmsForAndroid functions after every
            // load.
            webView.loadUrl("javascript:getTitleForAndroid()");
            webView.loadUrl("javascript:getIsCmsForAndroid()");
        }
        if (StringUtils2.StringNotNull(title)) {
            this.title = title;
        }
        updateTitle(this.title, showNavTitle);
        // The screenshot runs before exiting is cleared, so a page finished during back navigation
        // restores its saved bitmap instead of cutting a new one.
        takeScreenshot(0);
        exiting = false;
    }

    private void takeScreenshot(int flag) {
        // The dialog always opens first. It closes at once when there is no web view or the page
        // is not CMS; otherwise it stays open until onIsCms or succeedCallBack closes it.
        showLoading(true);
        ScrollWebView webView = getWebView2();
        if (webView != null && cmsHelper.isCms(getCurrentUrl())) {
            if (!exiting) {
                cmsHelper.cutScreenshotWindow(webView, flag);
            } else {
                cmsHelper.getTempBitmap(cmsHelper.getCmsId(pageUrl));
            }
        } else {
            showLoading(false);
        }

    }

    @Override
    public void onActivityFinish(final int resultCode) {
        // The result is set and the activity finished on the UI thread, since this callback may
        // arrive from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(resultCode);
                finish();
            }
        });
    }

    @Override
    public void goToReceipt(boolean required) {
        receiptRequired = true;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        // A load error clears the CMS flag and closes any loading dialog.
        isCms = false;
        showLoading(false);
    }

    @Override
    public void onBackPressed() {
        exiting = true;
        EventBusUtils.post(new MoveValue(2));
    }

    public static HashMap getParam(String url) {
        HashMap map = new HashMap();
        int index = url.indexOf("?");
        if (index != -1) {
            url = url.substring(index + 1);
            String[] params = url.split("&");
            for (int i = 0; i < params.length; i++) {
                String p = params[i];
                index = p.indexOf("=");
                if (index != -1) {
                    String key = p.substring(0, index);
                    String value = p.substring(index + 1);
                    map.put(key, value);
                }
            }
        }

        return map;
    }

    public ShareParams getShareParams() {
        final String shareUrl = getShareUrl();

        // ShareParams is built once and updated in place on later calls. The result listener keeps
        // the shareUrl captured on this first call.
        if (shareParams == null) {
            shareParams = new ShareParams(title,
                    getShareDesc(),
                    getShareImage(),
                    shareUrl,
                    new ShareUtils.ShareResultListener(getContext()) {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // After the base handling, logs the "cmsshare" event with the shared
                            // url and dismisses the share dialog if it is still showing.
                            super.onResult(share_media);

                            HashMap<String, String> urlParams = new HashMap<>();
                            urlParams.put("share", shareUrl);
                            AnalyticsUtils.onEvent(WebViewActivity.this, "cmsshare", urlParams);
                            if (shareDialog != null && shareDialog.isShowing()) {
                                shareDialog.dismiss();
                            }
                        }
                    }
            );
        } else {
            if (title != null) {
                shareParams.setTitle(title);
            }

            shareParams.setContent(getShareDesc());
            shareParams.setUmImage(getShareImage());
            shareParams.setUrl(shareUrl);
        }

        return shareParams;
    }


    private UMImage getShareImage() {
        UMImage umImage;
        // Uses the thumbnail url from onShareTitle when present, else the bundled default
        // drawable.
        if (StringUtils2.StringNotNull(shareThumb)) {
            umImage = new UMImage(this, shareThumb);
        } else {
            umImage = new UMImage(this, R.drawable.icon_share_defult);
        }
        return umImage;
    }


    private String getShareDesc() {
        // The default text is written into the field, so it stays until onShareTitle replaces it.
        if (!StringUtils2.StringNotNull(shareDesc)) {
            shareDesc = "我在示例商城发现一些不错的商品，赶快来看看吧。";
        }

        return shareDesc;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessToggle successToggle) {
        // Failed toggles are ignored. On success, BillActivity is started first when
        // receiptRequired is set, and MoveValue(3) is posted either way.
        if (successToggle.isSuccess()) {
            if (receiptRequired) {
                startClass(R.string.BillActivity, null);
                EventBusUtils.post(new MoveValue(3));
            } else {
                EventBusUtils.post(new MoveValue(3));
            }
        }
    }

    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // returns NetworkInfo.isAvailable.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public void onEmptyBtnClick() {
        // Posts the same MoveValue(3) as the success path.
        EventBusUtils.post(new MoveValue(3));
    }

    /**
     * 处理分享去掉“uc_to”字段
     */
    private String getShareUrl() {
        String webUrl = getCurrentUrl();
        StringBuilder builder = new StringBuilder();
        try {
            if (StringUtils2.StringNotNull(webUrl)) {
                if (webUrl.contains("&uc_to=")) {
                    String[] urls = webUrl.split("&");
                    for (int i = 0; i < urls.length; i++) {
                        String content = urls[i];
                        if (!content.contains("uc_to=")) {
                            if (i == 0) {
                                builder.append(content);
                            } else {
                                builder.append("&");
                                builder.append(content);
                            }
                        }
                    }
                    return builder.toString();
                } else {
                    return webUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webUrl;
    }


    @Override
    public void onDestroy() {
        // Releases the share utilities and recycles the screenshot and temp images before the base
        // teardown.
        ShareUtils.getInstance().release(this);
        if (cmsHelper != null) {
            cmsHelper.screenshotRecycle();
            cmsHelper.cleanTempImage();
        }
        super.onDestroy();
    }

    @Override
    public void onShareTitle(String title) {
        // The argument is JSON whose "subTitle" and "thumbnail" become the share description and
        // thumbnail. Empty input or a parse failure leaves the map empty, so the earlier values
        // stay.
        Map<String, String> map = new HashMap<>();
        if (StringUtils2.StringNotNull(title)) {
            try {
                map = JsonUtils.fromJson(title, Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils2.MapNotNull(map)) {
            shareDesc = map.get("subTitle");
            shareThumb = map.get("thumbnail");
        }
    }

    /**
     * Left empty; scroll positions are not used.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
    }


    @Override
    public void onIsCms(int is) {
        // 1 means a CMS page. Loading closes here only when the screenshot has already succeeded;
        // otherwise the screenshot callback closes it.
        isCms = (is == 1);
        if (isCms && cmsHelper.isScreenshotSucceed()) {
            showLoading(false);
        }
    }

    @Override
    public void succeedCallBack(Object object) {
        // Non-null codes: "1" shows the saved toast, "2" the save-error toast, "3" or "4" the
        // storage dialog, and "5" the permission dialog; any other value only closes loading. A
        // null result closes loading only on CMS pages.
        if (object != null) {
            showLoading(false);
            if (object.equals("1")) {
                ToastUtils.toastShow(WebViewActivity.this, getString(R.string.save_to_mobile_success), R.drawable.tip_success_xhdip, false);
            } else if (object.equals("2")) {
                ToastUtils.toastShow(WebViewActivity.this, getString(R.string.save_poster_error), R.drawable.tip_success_xhdip, false);
            } else if (object.equals("3") || object.equals("4")) {
                if (tipDialog == null) {
                    tipDialog = new CommonDialog(WebViewActivity.this);
                }
                tipDialog.show("提示", getString(R.string.not_storage_space), "", "确定", null, null);
            } else if (object.equals("5")) {
                if (tipDialog == null) {
                    tipDialog = new CommonDialog(WebViewActivity.this);
                }
                tipDialog.show("提示", getString(R.string.write_file_permission), "", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button closes the dialog and opens this package's app-details
                        // settings, expecting a result under REQUEST_SET.
                        tipDialog.dismiss();
                        Intent intent = new Intent();
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivityForResult(intent, REQUEST_SET);
                    }
                });
            }
        } else {
            if (isCms) {
                showLoading(false);
            }
        }

    }

    private ScrollWebView getWebView2() {
        // Returns null when no web fragment was added, as when offline, or when the fragment has
        // no web view yet.
        if (this.webFragment != null) {
            ScrollWebView webView = this.webFragment.getWebView();
            if (webView != null) {
                return webView;
            }
        }
        return null;
    }
}

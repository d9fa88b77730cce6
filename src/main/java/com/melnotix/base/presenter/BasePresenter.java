/*
 * Carries out page navigation, login checks, page parameters, a loading dialog and toasts for one
 * BaseView, reading the current activity from it on every call. All navigation funnels into
 * startClassForResult, which checks login, turns the page name into an intent with buildIntent and
 * starts it. buildIntent finds the target with activityName and findActivity, or falls back to an
 * ACTION_VIEW inside this package, and adds the url parameter map, this page's address and the
 * caller's address as extras. The opened page reads those extras back through getParams,
 * getThisHostUrl and getLastHostUrl, so sender and receiver must use the same R.string keys.
 */
package com.melnotix.base.presenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melnotix.base.R;
import com.melnotix.base.dialog.LoadingDialog;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 页面控制基类：包装一个 BaseView（activity、fragment 或 adapter），替它完成页面跳转、
 * 登录校验、页面参数与来源、加载框与提示。
 * </p>
 * 跳转：startClass 的 className 是页面名，可以是简单类名（"LiveHomeActivity"）、带参数的
 * （"LiveDetailsActivity?liveId=1"）、带协议的（"valnonia://LiveHomeActivity?x=1"，
 * "valnonia://webview?url=..."）或完整类名，在本应用 manifest 声明的 activity 里按类名查找
 * （见 findActivity）；找不到时交给 manifest 的 intent-filter（ACTION_VIEW + 该 uri）。
 * http(s) 链接用 WebViewActivity 打开（参数 url）。
 * 新页面的 intent 带上：url 参数表（getParams 读取）、本页面地址 thisUrl（className 加上参数）、
 * 上一页面地址 lastUrl，以及 extras（getBundleParams 读取）。
 */
public class BasePresenter {

    private static final String TAG = "BasePresenter";

    /**
     * The wrapped page. Only its getActivity is used, and on every call, so the page must be
     * attached before any other method here runs.
     */
    private final BaseView ctrl;
    /**
     * Created by the first showDialog and reused by later shows and closes.
     */
    private LoadingDialog loadingDialog;

    public BasePresenter(BaseView ctrl) {
        this.ctrl = ctrl;
    }

    public BaseView getCtrl() {
        return ctrl;
    }

    /**
     * 页面所在的 activity（fragment 取其宿主），每次现取，fragment 附着后才有值。
     */
    public FragmentActivity getContext() {
        return ctrl.getActivity();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /* ======================================================== 页面参数与来源 */

    /**
     * 本页面地址：打开本页面时的 className 加上参数；不是经 startClass 打开的页面为其类名。
     */
    public String getThisHostUrl() {
        // The extra keys are resource strings, so the page that sent the extra and this page must
        // resolve the same R.string entries.
        String url = getContext().getIntent().getStringExtra(getString(R.string.thisUrl));
        return url != null ? url : getContext().getClass().getSimpleName();
    }

    /**
     * 本页面地址去掉参数，例如 "LiveMyActivity"、"valnonia://LiveMyActivity"。
     */
    public String getThisHost() {
        // Example: "LiveDetailsActivity?liveId=1" gives "LiveDetailsActivity".
        return withoutQuery(getThisHostUrl());
    }

    /**
     * 打开本页面的那个页面的地址，没有时为 ""。
     */
    public String getLastHostUrl() {
        String url = getContext().getIntent().getStringExtra(getString(R.string.lastUrl));
        return url != null ? url : "";
    }

    public String getLastHost() {
        return withoutQuery(getLastHostUrl());
    }

    /**
     * 本页面的 url 参数。同一页面每次返回同一个表（没有参数时放入一个空表）。
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, String> getParams() {
        Intent intent = getContext().getIntent();
        String key = getString(R.string.urlParam);
        // Pages opened through buildIntent carry a HashMap<String, String> under this key, which
        // is what the unchecked cast assumes.
        HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra(key);
        if (params == null) {
            params = new HashMap<>();
            // Storing the new empty map back into the intent is what makes later calls return this
            // same map.
            intent.putExtra(key, params);
        }
        return params;
    }

    /**
     * 打开本页面时传入的 extras。
     */
    public Bundle getBundleParams() {
        return getContext().getIntent().getBundleExtra(getString(R.string.jsonBundle));
    }

    /**
     * setResult 放入结果 intent 的 Bundle。
     */
    public Bundle getResultBundleParams(Intent data) {
        return data.getBundleExtra(getString(R.string.jsonBundle));
    }

    public void setResult(int resultCode, Bundle bundle) {
        Intent data = new Intent();
        // A null bundle still sets the result code, with an intent that has no extras.
        if (bundle != null) {
            data.putExtra(getString(R.string.jsonBundle), bundle);
        }
        getContext().setResult(resultCode, data);
    }

    /* ======================================================== 页面跳转 */

    public void startClass(String className, HashMap urlData) {
        // A reqCode of -1 means no result is awaited; with this overload login is not checked and
        // no extras are added.
        startClassForResult(className, urlData, -1, false, null);
    }

    public void startClass(String className, HashMap urlData, int... flags) {
        startClassForResult(className, urlData, -1, false, null, flags);
    }

    public void startClass(String className, HashMap urlData, boolean needLogin, int... flags) {
        startClassForResult(className, urlData, -1, needLogin, null, flags);
    }

    public void startClass(String className, HashMap urlData, boolean needLogin, Bundle extras, int... flags) {
        startClassForResult(className, urlData, -1, needLogin, extras, flags);
    }

    public void startClassForResult(String className, HashMap urlData, int reqCode) {
        startClassForResult(className, urlData, reqCode, false, null);
    }

    /**
     * reqCode 小于 0 时不等结果。needLogin 且未登录时改为打开登录页，登录后再打开 className。
     * 空的 className（例如没有链接的广告）不做任何事。
     */
    public void startClassForResult(String className, HashMap urlData, int reqCode, boolean needLogin, Bundle extras, int... flags) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        // Login is checked before the intent is built. A logged-out user therefore reaches only
        // the login page, which gets className as its callback extra and urlData as its
        // parameters.
        if (needLogin && !checkLogin(className, urlData)) {
            return;
        }
        Intent intent = buildIntent(className, urlData);
        // Null means no activity in this app matches. The call then ends without starting
        // anything, and only buildIntent's log records the reason.
        if (intent == null) {
            return;
        }
        if (extras != null) {
            intent.putExtra(getString(R.string.jsonBundle), extras);
        }
        // flags is null only when a caller passes null explicitly instead of an empty varargs
        // list.
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        // A negative request code makes startActivityForResult behave like startActivity, so no
        // onActivityResult follows.
        getContext().startActivityForResult(intent, reqCode);
    }

    /**
     * 打开主页面 MainActivity，fromStatus 为 resID（0 首页、1 直播、2 我的、20 退出）。
     * 已有的 MainActivity 会被带到前台并收到 onNewIntent。
     */
    public void goToMainActivity(int resID) {
        goToMainActivity(resID, null);
    }

    public void goToMainActivity(int resID, HashMap<String, String> urlData) {
        Intent intent = buildIntent(getString(R.string.MainActivity), urlData);
        if (intent == null) {
            return;
        }
        // Uses a literal extra key, unlike the R.string keys that buildIntent sets.
        intent.putExtra("fromStatus", resID);
        // CLEAR_TOP finishes the activities stacked above an existing MainActivity, and SINGLE_TOP
        // keeps that instance instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }

    /**
     * 默认页面：主页面的首页。
     */
    public void goToDefActivity() {
        goToMainActivity(0);
    }

    public void goToLoginActivity() {
        openLogin(null, null);
    }

    /**
     * 已登录返回 true；未登录打开登录页并返回 false。
     */
    public boolean checkLogin() {
        return checkLogin(null, null);
    }

    /**
     * 已登录返回 true；未登录打开登录页（带上 callback=className 与参数 hashMap，
     * 登录后由登录页打开 className）并返回 false。
     */
    public boolean checkLogin(String className, HashMap hashMap) {
        if (SettingsPreferences.isLogin(getContext())) {
            return true;
        }
        openLogin(className, hashMap);
        return false;
    }

    private void openLogin(String callback, HashMap params) {
        // params become the login page's url parameters, alongside the callback extra.
        Intent intent = buildIntent(getString(R.string.UserLoginActivity), params);
        if (intent == null) {
            return;
        }
        if (callback != null) {
            intent.putExtra("callback", callback);
        }
        // SINGLE_TOP stops a second login page being stacked when one is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }

    /**
     * 由 className 与参数建立打开页面的 intent；本应用没有这个页面时返回 null。
     */
    private Intent buildIntent(String className, HashMap urlData) {
        HashMap<String, String> params = new HashMap<>();
        String target = className;
        // Parsed for every name, http links included, because the uri also seeds thisUrl and is
        // the ACTION_VIEW data in the fallback.
        Uri uri = Uri.parse(className);
        if (className.startsWith("http://") || className.startsWith("https://")) {
            // The whole link, query included, becomes the single url parameter; its own query is
            // not split into params.
            params.put("url", className);
            target = getString(R.string.WebViewActivity);
        } else {
            // Example: "LiveDetailsActivity?liveId=1" with urlData {type=2} gives params
            // {liveId=1, type=2} and thisUrl "LiveDetailsActivity?liveId=1&type=2".
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        Uri.Builder thisUrl = uri.buildUpon();
        if (urlData != null) {
            for (Object o : urlData.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // Keys and values are turned into strings, but a null value stays null instead of
                // becoming "null". A key that is also in the query takes the urlData value in
                // params.
                String value = entry.getValue() == null ? null : String.valueOf(entry.getValue());
                params.put(String.valueOf(entry.getKey()), value);
                thisUrl.appendQueryParameter(String.valueOf(entry.getKey()), value);
            }
        }

        Intent intent = new Intent();
        // The lookup uses the bare name from activityName, or WebViewActivity for links.
        String activity = findActivity(activityName(target));
        if (activity != null) {
            intent.setClassName(getContext(), activity);
        } else {
            // The fallback lets a manifest intent-filter claim the uri, and setPackage keeps the
            // match inside this app.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setPackage(getContext().getPackageName());
            // Checked before starting, so an unknown name is logged and dropped instead of
            // throwing ActivityNotFoundException.
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                LogUtils.e(TAG, "no activity for " + className);
                return null;
            }
        }
        intent.putExtra(getString(R.string.urlParam), params);
        intent.putExtra(getString(R.string.thisUrl), thisUrl.build().toString());
        // The calling page's own address becomes lastUrl, so each page can see which page opened
        // it.
        intent.putExtra(getString(R.string.lastUrl), getThisHostUrl());
        return intent;
    }

    /**
     * 本应用 manifest 中的 activity：完整类名为 name，或简单类名为 name、name + "Activity"
     * （不分大小写，例如 "webview" → WebViewActivity，"valnoniaCms" → ValnoniaCmsActivity，
     * "externalAppAuth" → ExternalAppAuthActivity）。没有时为 null。
     */
    private String findActivity(String name) {
        try {
            // GET_ACTIVITIES fills in the declared activities; activities is null when the package
            // declares none.
            ActivityInfo[] activities = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    String simpleName = info.name.substring(info.name.lastIndexOf('.') + 1);
                    // When several activities share a simple name, ignoring case, the first one in
                    // manifest order wins.
                    if (info.name.equals(name) || simpleName.equalsIgnoreCase(name)
                            || simpleName.equalsIgnoreCase(name + "Activity")) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "valnonia://LiveHomeActivity/x?a=1" 得 "LiveHomeActivity"。
     */
    private static String activityName(String className) {
        String name = withoutQuery(className);
        int scheme = name.indexOf("://");
        if (scheme >= 0) {
            name = name.substring(scheme + 3);
        }
        int slash = name.indexOf('/');
        // A full class name has no scheme or slash and comes back unchanged, so findActivity can
        // match it exactly.
        return slash >= 0 ? name.substring(0, slash) : name;
    }

    private static String withoutQuery(String url) {
        int i = url.indexOf('?');
        // Only the first '?' counts; text without one is returned as it is.
        return i >= 0 ? url.substring(0, i) : url;
    }

    /* ======================================================== 加载框与提示 */

    public void showDialog(String msg, boolean canCancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // Set on every call because the dialog is reused, so the most recent caller's choice
        // applies.
        loadingDialog.setCancelable(canCancel);
        loadingDialog.show(msg);
    }

    public void closeDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * icon 为 -1 时是纯文字提示，否则带该图标。
     */
    public void toast(String msg, int icon) {
        // -1 marks the plain variant; any other value is passed on as a drawable resource id.
        if (icon == -1) {
            ToastUtils.toastShow(getContext(), msg);
        } else {
            ToastUtils.toastShow(getContext(), msg, icon);
        }
    }

    public void toastSuccess(String msg) {
        ToastUtils.toastShow(getContext(), msg, R.drawable.tip_success_xhdip);
    }

    public void toastInfo(String msg) {
        ToastUtils.toastShow(getContext(), msg, R.drawable.tip_info_xhdip);
    }

    public void toastWarning(String msg) {
        ToastUtils.toastShow(getContext(), msg, R.drawable.tip_info_xhdip);
    }

    public void toastError(String msg) {
        ToastUtils.toastShow(getContext(), msg, R.drawable.tip_fail_xhdip);
    }
}

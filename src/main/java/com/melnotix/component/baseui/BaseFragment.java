/*
 * Base fragment whose BaseView methods all forward to one CommonDialogHelper, which the
 * constructor builds with this fragment; they cover navigation, dialogs, toasts, host lookups and
 * login checks. The lifecycle overrides report page start and end to AnalyticsUtils under the
 * runtime subclass name. The fragment is registered with EventBus in onCreate and unregistered in
 * onDestroy, and any dialog is closed when the view is torn down. Subclasses read saved state by
 * overriding loadExtraBundle, which onCreate calls once childFragmentManager is set.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.UrlUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 基类 fragment
 * </pre>
 */
public abstract class BaseFragment extends AbstractBaseFragment implements BaseView {
    /**
     * The single helper that every BaseView call is delegated to; it is package-private, so
     * classes in this package can reach it directly.
     */
    CommonDialogHelper presenter;

    public BaseFragment() {
        // Built in the constructor, so it exists before any lifecycle callback runs, even though
        // the fragment is not yet attached at this point.
        this.presenter = new CommonDialogHelper(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面结束时间
        AnalyticsUtils.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面开始时间
        AnalyticsUtils.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached before loadExtraBundle runs, so overrides of that hook can already use it.
        childFragmentManager = getChildFragmentManager();
        loadExtraBundle(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts for the whole
        // fragment lifetime, not just the life of its view.
        EventBusUtils.register(this);
    }

    /**
     * Null until onCreate has run.
     */
    protected FragmentManager childFragmentManager;

    @Override
    public void beforeOnCreate() {

    }

    /**
     * Hook that is empty by default; savedInstanceState is null on a first creation.
     */
    protected void loadExtraBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Runs before super tears the view down, so a loading dialog does not outlive the layout
        // it was shown over.
        closeDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void setResult(int resultCode, Bundle bundle) {
        presenter.setResult(resultCode, bundle);
    }

    @Override
    public void goToDefActivity() {
        presenter.goToDefActivity();
    }

    @Override
    public void goToMainActivity(int position) {
        presenter.goToMainActivity(position);
    }

    @Override
    public void goToMainActivity(int position, HashMap<String, String> params) {
        presenter.goToMainActivity(position, params);
    }

    @Override
    public void goToLoginActivity() {
        presenter.goToLoginActivity();
    }

    @Override
    public void startClass(String classUrl, HashMap param) {
        presenter.startClass(classUrl, param);
    }

    public void startClass(int resClassUrl, HashMap param) {
        // Turns a string resource into the class URL; getString needs the fragment to be attached.
        presenter.startClass(getString(resClassUrl), param);
    }

    public void startClass(int resClassUrl, HashMap param, Bundle bundle) {
        // Login checking is on and the flags array is null, matching the full varargs overload
        // further down.
        presenter.startClass(getString(resClassUrl), param, true, bundle, (int[]) null);
    }

    @Override
    public void startClassWithFlag(String classUrl, HashMap param, int... flags) {
        presenter.startClass(classUrl, param, flags);
    }

    @Override
    public void startClassForResult(String classUrl, HashMap param, int requestCode) {
        presenter.startClassForResult(classUrl, param, requestCode);
    }

    @Override
    public HashMap getUrlParam() {
        return presenter.getParams();
    }

    @Override
    public Bundle getBundleParams() {
        return presenter.getBundleParams();
    }

    public Bundle getResultBundleParams(Intent data) {
        return presenter.getResultBundleParams(data);
    }

    public void startClassForResult(String classUrl, HashMap param, int requestCode, Bundle bundle) {
        // Result-returning counterpart of the resource-based call above: login check on, no flags.
        presenter.startClassForResult(classUrl, param, requestCode, true, bundle, (int[]) null);
    }

    @Override
    public void showDialog(String msg, boolean isCancel) {
        presenter.showDialog(msg, isCancel);
    }

    @Override
    public void closeDialog() {
        presenter.closeDialog();
    }

    @Override
    public void toast(final String msg, int duration) {
        presenter.toast(msg, duration);
    }

    public void toast(final String msg) {
        // The -1 duration is passed unchanged to the helper's toast.
        toast(msg, -1);
    }

    @Override
    public void toastSuccess(String msg) {
        presenter.toastSuccess(msg);
    }

    @Override
    public void toastInfo(String msg) {
        presenter.toastInfo(msg);
    }

    @Override
    public void toastWarning(String msg) {
        presenter.toastWarning(msg);
    }

    @Override
    public void toastError(String msg) {
        presenter.toastError(msg);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so it is null while the fragment is detached; getToken and
        // the helper rely on this.
        return getActivity();
    }

    public void showDialog() {
        // Empty message, and the dialog cannot be cancelled.
        showDialog("", false);
    }

    public void showDialog(String msg) {
        showDialog(msg, false);
    }

    @Override
    public String getThisHost() {
        return presenter.getThisHost();
    }

    @Override
    public String getThisHostUrl() {
        return presenter.getThisHostUrl();
    }

    @Override
    public String getLastHost() {
        return presenter.getLastHost();
    }

    @Override
    public String getLastHostUrl() {
        return presenter.getLastHostUrl();
    }

    @Override
    public boolean checkLogin() {
        return presenter.checkLogin();
    }

    @Override
    public boolean checkLogin(String classUrl, HashMap param) {
        return presenter.checkLogin(classUrl, param);
    }

    public HashMap<String, String> getHashObj(String[] objs) {
        return UrlUtils.getHashObj(objs);
    }

    @Override
    public void startClass(String classUrl, HashMap param, boolean isCheckLogin, Bundle bundle, int... flags) {
        presenter.startClass(classUrl, param, isCheckLogin, bundle, flags);
    }

    @Override
    public void startClassForResult(String classUrl, HashMap param, int requestCode, boolean isCheckLogin, Bundle bundle, int... flags) {
        presenter.startClassForResult(classUrl, param, requestCode, isCheckLogin, bundle, flags);
    }

    @Override
    public void showCommonDialog(String title, String message, String positive, String negative, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        presenter.showCommonDialog(title, message, positive, negative, positiveListener, negativeListener);
    }

    @Override
    public void closeCommonDialog() {
        presenter.closeCommonDialog();
    }

    public String getToken() {
        // While detached there is no context for SettingsPreferences, so an empty string is
        // returned rather than null.
        if (getActivity() != null) {
            return SettingsPreferences.getToken(getActivity());
        } else {
            return "";
        }
    }

    @Deprecated
    final class EventMarker {
    }

    /**
     * Subscribes on the main thread to a private type that nothing here posts, so the class always
     * has one subscriber method for the EventBus registration made in onCreate.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMarker event) {

    }
}

/*
 * Declares what a page (activity, fragment or adapter) exposes for navigation, login checks, page
 * parameters and results, on top of DialogView's dialogs and toasts. Its methods have the same
 * shapes as BasePresenter's public methods, and BasePresenter itself calls only getActivity on the
 * BaseView it wraps.
 */
package com.melnotix.base.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

/**
 * <p>
 * 页面基础能力：页面跳转、登录校验、页面参数与来源，以及 DialogView 的对话框与提示。
 * 由 activity、fragment 与 adapter 实现。
 * </p>
 */
public interface BaseView extends DialogView {

    /**
     * The hosting activity, through which BasePresenter reads the intent, queries the package
     * manager and starts activities.
     */
    FragmentActivity getActivity();

    void beforeOnCreate();

    /**
     * 本页面
     */
    String getThisHost();

    String getThisHostUrl();

    /**
     * 上一个页面
     */
    String getLastHost();

    String getLastHostUrl();

    HashMap<String, String> getUrlParam();

    Bundle getBundleParams();

    void setResult(int resultCode, Bundle bundle);

    void goToDefActivity();

    void goToMainActivity(int resID);

    void goToMainActivity(int resID, HashMap<String, String> urlData);

    void goToLoginActivity();

    void startClass(String className, HashMap urlData);

    void startClass(String className, HashMap urlData, boolean needLogin, Bundle extras, int... flags);

    /**
     * Takes the same arguments as BasePresenter's startClass overload that has only flags.
     */
    void startClassWithFlag(String className, HashMap urlData, int... flags);

    void startClassForResult(String className, HashMap urlData, int reqCode);

    void startClassForResult(String className, HashMap urlData, int reqCode, boolean needLogin, Bundle extras, int... flags);

    boolean checkLogin();

    /**
     * 未登录时使用：需要登录则跳转登录页，登录后再打开 className
     */
    boolean checkLogin(String className, HashMap hashMap);
}

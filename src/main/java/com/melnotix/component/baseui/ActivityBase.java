/*
 * Gives every page the same start-up. onCreate restores or creates the state Bundle, then runs
 * setContentView, superViews and afterViews in that order, so both hooks can find views. The
 * Bundle is saved under SAVE_INSTANCE in onSaveInstanceState. The fragment helpers commit with
 * state loss allowed, and the back key goes to visible AbstractBaseFragment instances before the
 * activity handles it.
 */
package com.melnotix.component.baseui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * activity 最底层：onCreate 里依次 setContentView(getViewId())、superViews()（基类公共视图，
 * 如标题栏）、afterViews()（页面自己的视图与数据）。
 */
public abstract class ActivityBase extends AppCompatActivity {

    private static final String SAVE_INSTANCE = "activity_base_save_instance";

    /**
     * 页面的状态数据（getSaveInstance 返回它），随 onSaveInstanceState 保存、onCreate 恢复。
     */
    protected Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is ready before the layout and the hooks, so superViews and afterViews can
        // already read getSaveInstance.
        bundle = savedInstanceState != null ? savedInstanceState.getBundle(SAVE_INSTANCE) : null;
        if (bundle == null) {
            bundle = new Bundle();
        }
        setContentView(getViewId());
        superViews();
        afterViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(SAVE_INSTANCE, bundle);
    }

    /**
     * 页面布局
     */
    public abstract int getViewId();

    /**
     * 基类的公共视图，在 afterViews 之前
     */
    public void superViews() {

    }

    /**
     * 页面自己的视图
     */
    public abstract void afterViews();

    /**
     * 页面的状态数据，页面重建后仍在。
     */
    public Bundle getSaveInstance() {
        return bundle;
    }

    /**
     * 把 fragment 放进 id 对应的容器，替换原有的。
     */
    public void replace(int id, Fragment fragment) {
        // commitAllowingStateLoss runs the transaction even after state has been saved; that
        // change is then lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }

    /**
     * 移除 replace 放入的 fragment。
     */
    public void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * 返回键先交给可见的 fragment（AbstractBaseFragment.onBackPressed），都不处理时关闭页面。
     */
    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments are asked in the manager's list order, and the first one that returns true
            // ends the search; hidden fragments and other fragment types are skipped.
            if (fragment instanceof AbstractBaseFragment && fragment.isVisible()
                    && ((AbstractBaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        // The default handling, which normally closes the activity, runs only when no fragment
        // took the key.
        super.onBackPressed();
    }
}

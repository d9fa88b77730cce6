/*
 * Each instance keeps a state Bundle, restored in onCreate and written in onSaveInstanceState, and
 * a rootView that onCreateView either inflates or, with caching on, returns again. onViewCreated
 * reads the viewReused flag that onCreateView set just before it, to decide whether afterViews
 * runs. findViewById searches rootView, so it works only after onCreateView.
 */
package com.melnotix.component.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melnotix.base.enums.ActivityExtraKey;

/**
 * fragment 最底层：onCreateView 载入 getViewId() 的布局，视图建好后调用 afterViews()。
 * setCache(true) 时（ViewPager 里的页）视图销毁后再建时沿用原来的布局，不再调用 afterViews()。
 * bundle 是页面的状态数据（getSaveInstance 返回它），onSaveInstanceState 时存在
 * ActivityExtraKey.BUNDLE 下，重建时在 onCreate 取回。
 */
public abstract class AbstractBaseFragment extends Fragment {

    protected Bundle bundle;

    protected View rootView;

    private boolean cache;

    /**
     * Set in onCreateView and read in onViewCreated during the same view creation.
     */
    private boolean viewReused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new Bundle is used on first creation or when the saved state lacks one, so bundle is
        // never null after onCreate.
        bundle = savedInstanceState != null ? savedInstanceState.getBundle(ActivityExtraKey.BUNDLE.toString()) : null;
        if (bundle == null) {
            bundle = new Bundle();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(ActivityExtraKey.BUNDLE.toString(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse needs caching turned on and a view from an earlier creation; the first call always
        // inflates.
        viewReused = cache && rootView != null;
        if (viewReused) {
            // The old view may still sit in the previous container and must be detached before it
            // is returned, because Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getViewId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped on reuse, so listeners and data are not set up twice on the same views.
        if (!viewReused) {
            afterViews();
        }
    }

    /**
     * 是否沿用已建好的布局
     */
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    /**
     * 页面布局
     */
    public abstract int getViewId();

    /**
     * 视图建好后初始化
     */
    protected abstract void afterViews();

    /**
     * 在本 fragment 的布局里查找
     */
    public <T extends View> T findViewById(int id) {
        // Only valid once onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    /**
     * 宿主 activity 的 intent，未附着时为 null。
     */
    public Intent getIntent() {
        return getActivity() != null ? getActivity().getIntent() : null;
    }

    public Bundle getSaveInstance() {
        return bundle;
    }

    public String getSaveString(String key) {
        // Depends on bundle being non-null, which holds from onCreate on.
        return bundle.getString(key);
    }

    /**
     * 返回键：返回 true 表示已处理，页面不再关闭。宿主 ActivityBase 先问可见的 fragment。
     */
    public boolean onBackPressed() {
        return false;
    }
}

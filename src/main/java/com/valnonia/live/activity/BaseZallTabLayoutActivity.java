/*
 * Base activity for tabbed screens. Subclasses fill titleList and fragmentList before afterViews
 * runs, and afterViews then binds a TabLayout to a ViewPager through a TabFragmentAdapter built
 * from those two lists in order.
 */
package com.valnonia.live.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseZallTabLayoutActivity extends ValnoNiaActivity {

    private TabFragmentAdapter adapter;

    /**
     * Filled by subclasses. Entry i is the page for titleList entry i, so both lists are expected
     * to have the same length.
     */
    protected List<Fragment> fragmentList;
    protected List<String> titleList;

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    public int getViewId() {
        return R.layout.activity_tablayout;
    }

    @Override
    public void afterViews() {
        // A list left null by a subclass is replaced with an empty one, so the size checks in
        // setupTabs never hit null.
        if (titleList == null) {
            titleList = new ArrayList<>();
        }
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_content);
        setupTabs();
    }

    /**
     * tablayout 集成viewpager
     */
    private void setupTabs() {
        // These checks only print stack traces. Setup carries on with empty or mismatched lists
        // instead of stopping.
        try {
            if (titleList.size() == 0) {
                throw new Exception("请录入mTitleList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (fragmentList.size() == 0) {
                throw new Exception("请录入mFragmentList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (titleList.size() != fragmentList.size()) {
                throw new Exception("请保证mTitleList与mFragmentList长度一致");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
        }

        // The adapter is created once and keeps the list references it was given.
        if (adapter == null) {
            adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        }

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }
}

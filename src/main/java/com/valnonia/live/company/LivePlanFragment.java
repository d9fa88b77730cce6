/*
 * Hosts a three-tab pager of LivePlanListFragment lists and sets up a title bar whose add button
 * depends on the user type and on stored permission flags. afterViews builds the tabs, the
 * fragments and the adapter. LivePlanPageChangeListener refreshes whichever tab becomes selected.
 * A RefreshDataEvent either refreshes the first tab or switches to it, and the switch triggers
 * that same refresh. getCurrentFragment maps the pager position back to its fragment.
 */
package com.valnonia.live.company;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.live.R;
import com.valnonia.live.adapter.TabFragmentAdapter;
import com.valnonia.live.bean.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播计划
 */
public final class LivePlanFragment extends BaseFragment {
    ValnoNiaTitle title;
    ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    /**
     * This list is kept on the instance, so a repeat afterViews reuses the child fragments instead
     * of creating duplicates.
     */
    List<Fragment> fragments = new ArrayList<>();
    TabFragmentAdapter adapter;
    int currentPosition;
    private final int startIndex = 0;

    @Override
    public int getViewId() {
        return R.layout.fragment_live_plan;
    }

    @Override
    public void afterViews() {

        title = (ValnoNiaTitle) findViewById(R.id.valnonia_title);
        if (0 == SettingsPreferences.getLoginUserType(getActivity())) { //显示添加按钮
            title.init(getString(R.string.live), false, R.mipmap.live_plan_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If either stored flag equals "0", creation is blocked and a dialog leads to
                    // the permission application screen.
                    if ("0".equals(SettingsPreferences.getStoreAudit(getActivity())) || "0".equals(SettingsPreferences.getLiveAuth(getActivity()))) {
                        showCommonDialog("", getString(R.string.no_live_permission_grant_permission), "", getString(R.string.go_apply), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startClass(getString(R.string.OpenLivePermissionActivity),null);
                                closeCommonDialog();
                            }
                        });
                    } else {
                        startClass(getString(R.string.LiveInfoFormActivity), null); //新建直播间
                    }
                }
            });
        } else {
            title.init(getString(R.string.live), false);
        }


        TabLayout tabLayout = (TabLayout) findViewById(R.id.live_plan_tablayout);
        viewPager = (ViewPager) findViewById(R.id.live_plan_viewPager);


        // The list is cleared first because afterViews can run again on the same instance, and
        // appending again would double the tab titles.
        titles.clear();
        titles.add("     " + getResources().getString(R.string.live_not_start) + "     ");
        titles.add("     " + getResources().getString(R.string.live_going) + "     ");
        titles.add("     " + getResources().getString(R.string.live_stop) + "     ");


        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            // A tab is always added, but a fragment is created only for an index not yet filled.
            // On a first run, i=0,1,2 passes 1, 2 and 3, and only i=0 gets true.
            if (fragments.size() > i)
                continue;

            LivePlanListFragment frag = LivePlanListFragment.newInstance(i + 1, (i == 0));
            frag.setCache(true);
            fragments.add(frag);
        }

        if (adapter == null)
            adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.addOnPageChangeListener(new LivePlanPageChangeListener(this, tabLayout));
        viewPager.setAdapter(adapter);
        // The pager starts on page 0, the only list created with true as its second argument.
        viewPager.setCurrentItem(startIndex);
        // One page is kept alive on each side, so on the middle tab both neighbours stay loaded.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);//此方法就是让tablayout和ViewPager联动

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RefreshDataEvent event) {
        // viewPager is null until afterViews has run, so events that arrive earlier are ignored.
        if (viewPager != null) {
            currentPosition = viewPager.getCurrentItem();
            // On tab 0 the list refreshes directly. From any other tab, switching to 0 lets the
            // page listener do the refresh.
            if (currentPosition == 0) {
                LivePlanListFragment frag = getCurrentFragment();
                if (frag != null)
                    frag.onRefresh(true);
            } else
                viewPager.setCurrentItem(0);
        }
    }


    /**
     * Returns null when there is no pager yet or when fragments fails ListNotNull. Otherwise it
     * casts the fragment at the pager's current item.
     */
    LivePlanListFragment getCurrentFragment() {
        if (viewPager != null) {
            int  position = viewPager.getCurrentItem();
            if (StringUtils2.ListNotNull(fragments)) {
                return (LivePlanListFragment) fragments.get(position > fragments.size() ? fragments.size() : position);
            }
        }
        return null;

    }

}

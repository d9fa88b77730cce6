/*
 * Hosts the user's intention orders as three tabs over a ViewPager: every order, orders with the
 * shipped status and closed orders. afterViews fills the title list and the fragment list in
 * matching order, and TabFragmentAdapter pairs them by index. A page-change listener keeps the
 * tabs in step with the pager and refreshes the page that becomes current.
 */
package com.valnonia.live.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.adapter.TabFragmentAdapter;
import com.valnonia.live.company.WishListFragment;
import com.valnonia.live.company.WishStatusListFragment;
import com.valnonia.live.enums.OrderTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的意向单
 */

public class WishListActivity extends ValnoNiaActivity{
    /**
     * Index-aligned with tabTitles: entry i is the page under title i, so both lists must be added
     * to in the same order.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Final and set to 0 by the only constructor, so the screen always opens on the first tab.
     */
    private final int startPage;

    public WishListActivity(){
        startPage = 0;
    }
    @Override
    public int getViewId() {
        return R.layout.layout_wish_list;
    }

    @Override
    public void afterViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        valnoNiaTitle.setTitle("我的意向单");

        if (tabTitles == null) {
            tabTitles = new ArrayList<String>();
        }
        tabTitles.add("全部");
        tabTitles.add(getString(R.string.order_put));
        tabTitles.add("已关闭");

        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        // The first tab lists orders of every status.
        WishListFragment waitPayFragment = new WishListFragment(true);
        waitPayFragment.setCache(true);
        fragments.add(waitPayFragment);

        // The second and third tabs reuse one fragment type and differ only in the status value
        // taken from OrderTypeEnum.
        WishStatusListFragment waitDeliverFragment = new WishStatusListFragment(OrderTypeEnum.SHIPPED.getStatus(), false);
        waitDeliverFragment.setCache(true);
        fragments.add(waitDeliverFragment);

        WishStatusListFragment finishFragment = new WishStatusListFragment(OrderTypeEnum.CLOSED.getStatus(), false);
        finishFragment.setCache(true);
        fragments.add(finishFragment);

        if (pagerAdapter == null) {
            pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        }

        // Each page selection refreshes the fragment now showing. The cast requires every fragment
        // in the list to extend PagedListFragment. After the system recreates the screen the pager
        // shows the fragments it restored, not these, so one never added is not refreshed.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The index comes from the pager's current item rather than the position argument.
                int curPosition = viewPager.getCurrentItem();
                if (StringUtils2.ListNotNull(fragments)){
                    PagedListFragment f =(PagedListFragment) fragments.get(curPosition > fragments.size() ? fragments.size() : curPosition);
                    if (f != null && f.isAdded()){
                        f.onRefresh();
                    }
                }

            }
        });
        // The listener is added before the adapter, so it already sees the setCurrentItem call on
        // the next line.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPage);
        // One page is kept on each side of the current one, so from the first tab the third may be
        // destroyed and rebuilt when reached.
        viewPager.setOffscreenPageLimit(1);
        // The tab labels come from the adapter's page titles, that is, from tabTitles.
        tabLayout.setupWithViewPager(viewPager);
    }
}

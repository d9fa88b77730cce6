/*
 * Shows the merchant's orders in five swipeable tabs, one list fragment per order status, joined
 * to a TabLayout through a ViewPager. afterViews builds the tab list, the fragments and the
 * adapter in matching index order, so tab i, fragment i and orderTypes entry i always describe the
 * same status. Selecting a page refreshes that page's fragment. A RefreshOrderEvent delivered on
 * the main thread either refreshes the visible list or switches to the tab whose index equals the
 * event type, which then refreshes through the page listener.
 */
package com.valnonia.live.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.adapter.GenericTabFragmentAdapter;
import com.valnonia.live.bean.event.RefreshOrderEvent;
import com.valnonia.live.company.OrderListFragment;
import com.valnonia.live.enums.OrderTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderManagerActivity extends ValnoNiaActivity {

    ViewPager viewPager;

    GenericTabFragmentAdapter pagerAdapter;
    /**
     * Tab order is taken from this list, so each entry's index is also the page index that
     * RefreshOrderEvent types are compared against.
     */
    private List<OrderTypeEnum> orderTypes = new ArrayList<>();
    private final int defaultTab = 0;

    @Override
    public int getViewId() {
        return R.layout.activity_order;
    }

    /**
     * Kept parallel to orderTypes; getCurrentFragment looks fragments up by the ViewPager's
     * current item.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void afterViews() {
        valnoNiaTitle.init(getResources().getString(R.string.order_manager), true);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.order_list_layout);
        viewPager = (ViewPager) findViewById(R.id.order_list_viewPager);
        // The add order fixes the page indices: 0 ALL, 1 WAIT_PAYMENT, 2 WAIT_SEND, 3 SHIPPED, 4
        // CLOSED.
        orderTypes.add(OrderTypeEnum.ALL);
        orderTypes.add(OrderTypeEnum.WAIT_PAYMENT);
        orderTypes.add(OrderTypeEnum.WAIT_SEND);
        orderTypes.add(OrderTypeEnum.SHIPPED);
        orderTypes.add(OrderTypeEnum.CLOSED);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < orderTypes.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab().setText(orderTypes.get(i).type());
            tabLayout.addTab(tab);
            // Only the first fragment (ALL) is told to load by itself; the others get their first
            // load from the page listener when they are selected.
            boolean autoRefresh = false;
            if (i == 0) {
                autoRefresh = true;
            }
            OrderListFragment fragment = OrderListFragment.newInstance(orderTypes.get(i).status(), autoRefresh);
            fragment.setCache(true);
            fragments.add(fragment);
        }
        // The adapter is built once, so a repeated afterViews call keeps the first adapter and its
        // fragment list.
        if (pagerAdapter == null)
            pagerAdapter = new GenericTabFragmentAdapter(getSupportFragmentManager(), fragments, orderTypes);
        // Calling super keeps the tab indicator in step with swipes; after that, every newly
        // selected page is refreshed.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                OrderListFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.onRefresh(true);
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOrderEvent evnet) {
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            if (position == 0) {
                refreshCurrentFragment();
            } else {
                if (position == evnet.getType()) {
                    refreshCurrentFragment();
                } else {
                    viewPager.setCurrentItem(evnet.getType());
                }

            }
        }
    }

    private void refreshCurrentFragment() {
        OrderListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onRefresh(true);
        }
    }

    /**
     * Returns null until viewPager is assigned in afterViews, or when StringUtils2.ListNotNull
     * rejects the fragment list; otherwise it uses the current item as the index.
     */
    final OrderListFragment getCurrentFragment() {
        OrderListFragment orderListFragment = null;
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            if (StringUtils2.ListNotNull(fragments)) {
                orderListFragment = (OrderListFragment) fragments.get(position > fragments.size() ? fragments.size() : position);
            }
        }
        return orderListFragment;
    }
}

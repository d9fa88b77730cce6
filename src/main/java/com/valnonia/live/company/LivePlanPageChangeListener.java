/*
 * The superclass keeps the TabLayout indicator in step with pager swipes. After that, the fragment
 * now shown is told to reload its list from the start.
 */
package com.valnonia.live.company;

import com.google.android.material.tabs.TabLayout;

final class LivePlanPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {
    final LivePlanFragment planFragment;

    LivePlanPageChangeListener(LivePlanFragment planFragment, TabLayout tabLayout) {
        super(tabLayout);
        this.planFragment = planFragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
            LivePlanListFragment frag = planFragment.getCurrentFragment();
            if (frag != null)
                frag.onRefresh(true);
    }
}

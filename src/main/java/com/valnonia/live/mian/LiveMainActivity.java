/*
 * Hosts the live home screen: afterViews puts a tab bar fragment in main_tab and a plan fragment
 * in the content container, and the back key goes through the tab bar's double-press check.
 */
package com.valnonia.live.mian;

import android.view.KeyEvent;

import com.melnotix.component.baseui.MainTabFragment;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.company.LivePlanFragment;

/**
 * 直播应用主页面
 */
public class LiveMainActivity extends ValnoNiaActivity {

    private MainTabFragment tabFragment;

    @Override
    public void afterViews() {
        tabFragment = new MainTabFragment();
        replace(R.id.main_tab, tabFragment);

        replace(R.id.fl_container, new LivePlanFragment());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes to the main activity only when exitBy2Click reports true; false is returned
            // either way, so the key is never marked handled.
            if (tabFragment != null && tabFragment.exitBy2Click(this)) {
                goToMainActivity(20);
            }
        }
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.activity_live_main;
    }
}

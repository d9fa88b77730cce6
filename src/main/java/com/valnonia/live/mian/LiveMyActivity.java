/*
 * Hosts the "my" screen with the same tab bar and back-key handling as the home screen. It picks
 * the content fragment from the stored login user type and sets its own status bar color and mode.
 */
package com.valnonia.live.mian;

import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.baseui.MainTabFragment;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.company.LiveAssistantFragment;
import com.valnonia.live.company.LiveMyFragment;

/**
 * 我的Activity
 *
 */
public class LiveMyActivity extends ValnoNiaActivity {

    private MainTabFragment tabFragment;

    @Override
    public void afterViews() {
        tabFragment = new MainTabFragment();
        replace(R.id.main_tab, tabFragment);

        // Only type 0 shows the regular personal page; every other value shows the assistant page.
        if (SettingsPreferences.getLoginUserType(getActivity()) == 0) {
            //非助理登录
            replace(R.id.fl_container, new LiveMyFragment());
        } else {
            //助理登录展示
            replace(R.id.fl_container, new LiveAssistantFragment());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes to the main activity only on the press that exitBy2Click accepts; false is
            // returned either way, so the key is not marked handled here.
            if (tabFragment != null && tabFragment.exitBy2Click(this)) {
                goToMainActivity(20);
            }
        }
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.main_colors);
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public int getViewId() {
        return R.layout.activity_live_main;
    }
}

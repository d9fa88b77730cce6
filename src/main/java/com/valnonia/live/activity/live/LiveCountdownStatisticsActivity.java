/*
 * Hosts live-related fragments that share a single container, choosing the first one from the
 * liveDetails bundle parameter. Status 1 shows a countdown fragment picked by the logged-in user
 * type, and statuses 4 and 5 show statistics; any other status shows nothing. Later screens are
 * switched by a bus event carrying a fragment class. Each switch hides all tracked fragments, then
 * shows the target or adds it if it is not yet attached.
 */
package com.valnonia.live.activity.live;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.event.LiveCountdownStatisicsEvent;
import com.valnonia.live.countdown.CountdownFragment;
import com.valnonia.live.countdown.CountdownFragment2;
import com.valnonia.live.countdown.LiveStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCountdownStatisticsActivity extends ValnoNiaActivity {

    /**
     * Every fragment ever added, in order of adding. Entries are never removed, and every switch
     * hides all of them.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getViewId() {
        return R.layout.activity_live_countdown_statics;
    }

    @Override
    public void initStatusBarColor() {

    }

    @Override
    public void afterViews() {
        Bundle bundle = getBundleParams();
        if (bundle != null) {
            LiveDetailsBean liveDetails = bundle.getParcelable("liveDetails");
            if (liveDetails != null) {
                switch (liveDetails.getLiveStatus()) {
                    case 1:
                        // A login user type of 0 gets CountdownFragment; any other type gets
                        // CountdownFragment2.
                        if (SettingsPreferences.getLoginUserType(this) == 0) {
                            goFragment(new CountdownFragment(), bundle, false);
                        } else {
                            goFragment(new CountdownFragment2(), bundle, false);
                        }
                        break;
                    case 4:
                    case 5:
                        goFragment(new LiveStatisticsFragment(), bundle, false);
                        break;
                }
            }
        }
    }

    /**
     * Delivered on the main thread. It first looks for a tracked fragment of exactly the event's
     * class, compared by class equality, so subclasses do not match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goFragment(LiveCountdownStatisicsEvent event) {
        for (Fragment fragment : fragments) {
            if (fragment.getClass().equals(event.getClazz())) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("liveDetails", event.getLiveDetailsBean());
                // The arguments are set again inside goFragment on the same bundle.
                fragment.setArguments(bundle);
                goFragment(fragment, bundle, false);
                return;
            }
        }
        Class<? extends Fragment> clazz = event.getClazz();
        try {
            // newInstance needs the class to have an accessible no-argument constructor. Any
            // failure here is only printed, and the current screen stays as it is.
            Fragment fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable("liveDetails", event.getLiveDetailsBean());
            goFragment(fragment, bundle, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goFragment(Fragment fragment, Bundle bundle, boolean isBackStack) {
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        for (Fragment fragment1 : fragments) {
            t.hide(fragment1);
        }
        // An attached fragment is only shown again, so an added fragment never goes into the list
        // twice.
        if (fragment.isAdded()) {
            t.show(fragment);
        } else {
            t.add(R.id.ll_root, fragment);
            fragments.add(fragment);
        }
        if (isBackStack)
            t.addToBackStack(null);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost of that change possibly not being restored.
        t.commitAllowingStateLoss();
    }

}

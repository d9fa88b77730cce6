/*
 * Hosts a new TrustedDeviceFragment in frame_content and titles the screen with
 * trusted_device_title, with back enabled; the activity keeps no state of its own.
 */
package com.valnonia.userCenter;

import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.userCenter.fragment.TrustedDeviceFragment;

public class TrustedDeviceActivity extends ValnoNiaActivity {
    @Override
    public int getViewId() {
        return R.layout.activity_trusted_device;
    }

    @Override
    public void afterViews() {
        TrustedDeviceFragment trustedDeviceFragment = new TrustedDeviceFragment();
        replace(R.id.frame_content, trustedDeviceFragment);
        valnoNiaTitle.init(getString(R.string.trusted_device_title), true);
    }
}

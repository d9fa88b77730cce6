package com.valnonia.userCenter;

import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.userCenter.fragment.TrustedDeviceFragment;

public class TrustedDeviceActivity extends ValnoNiaActivity {
    @Override
    public int getViewId() {
        return AppResources.LayoutIds.activity_trusted_device;
    }

    @Override
    public void afterViews() {
        // The fragment holds all of this screen's content. The activity only places it in
        // frame_content and sets the title.
        TrustedDeviceFragment trustedDeviceFragment = new TrustedDeviceFragment();
        replace(AppResources.ViewIds.frame_content, trustedDeviceFragment);
        valnoNiaTitle.init(getString(AppResources.StringIds.trusted_device_title), true);
    }
}

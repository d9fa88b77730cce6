/*
 * Dispatches to one of three tab activities from a status number, or finishes itself when that
 * number is 20. The number comes from a "fromStatus" URL parameter or intent extra. On creation it
 * comes from the host string via checkTab unless it is 20.
 */
package com.valnonia.home.activity;

import android.content.Intent;

import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.home.R;

public class MainActivity extends ValnoNiaActivity {

    int tabStatus = 0;  //0代表首页 1代表主播Livrfragemnt  2代表我的

    @Override
    public int getViewId() {
        return R.layout.nv_activity_main;
    }

    @Override
    public void afterViews() {
        SettingsPreferences.removeKeyValue(getActivity(), "my_fragment_user_type");
        readFromStatus();
        // Only a status of 20 survives here, and any other value read is replaced by checkTab's
        // result for the host. onNewIntent skips this step and uses the read status directly.
        if (tabStatus != 20) {
            String mThisHost = getThisHost();
            tabStatus = checkTab(mThisHost);
        }
        // Tab类型：HOME(0)、PUSH(1)、MY(2)
        startTabActivity(tabStatus);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readFromStatus();
        startTabActivity(tabStatus);
    }

    /**
     * Prefers the "fromStatus" URL parameter. If parsing throws, for example on a non-numeric
     * string, the int extra with default 0 is used. A null intent leaves tabStatus unchanged.
     */
    private void readFromStatus() {
        Intent intent = getIntent();
        if (intent != null) {
            if (getUrlParam() != null && getUrlParam().containsKey("fromStatus")) {
                try {
                    tabStatus = Integer.parseInt((String) getUrlParam().get("fromStatus"));
                } catch (Exception e) {
                    tabStatus = intent.getIntExtra("fromStatus", 0);
                }
            } else {
                tabStatus = intent.getIntExtra("fromStatus", 0);
            }
        }
    }

    private void startTabActivity(int localTabStatus) {
        // Tab类型：HOME(0)、PUSH(1)、MY(2)
        switch (localTabStatus) {
            case 0:
                startClass(R.string.LiveHomeActivity, null);
                break;
            case 1:
                startClass(R.string.LiveMainActivity, null);
                break;
            // Only the MY tab is started with the URL parameters passed on.
            case 2:
                startClass(R.string.LiveMyActivity, getUrlParam());
                break;
            case 20:
                finish();
                break;
            default:
                startClass(R.string.LiveHomeActivity, null);
                break;

        }
    }

    /**
     * Checks home, main and my in that order and returns the first whose string resource occurs in
     * the host. A host matching none, or one StringNotNull rejects, gives 0.
     */
    public int checkTab(String clazz) {
        if (StringUtils2.StringNotNull(clazz)) {
            if (clazz.contains(getString(R.string.LiveHomeActivity))) {
                return 0;
            } else if (clazz.contains(getString(R.string.LiveMainActivity))) {
                return 1;
            } else if (clazz.contains(getString(R.string.LiveMyActivity))) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        SettingsPreferences.setIsApplyWindow(this, 0L);
        super.onDestroy();
    }
}

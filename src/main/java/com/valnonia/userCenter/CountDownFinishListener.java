/*
 * Re-enables the activity's send-code button when the SMS countdown ends, so another code can be
 * requested.
 */
package com.valnonia.userCenter;

import com.valnonia.userCenter.verifycode.CountDownHelper;

final class CountDownFinishListener implements CountDownHelper.OnFinishListener {

    private final ChangeMobileStep2Activity activity;

    CountDownFinishListener(ChangeMobileStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void finish() {
        activity.sendSmsButton.setEnabled(true);
    }
}

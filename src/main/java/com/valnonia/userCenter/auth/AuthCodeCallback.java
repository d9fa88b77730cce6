/*
 * Handles the code request sent as the screen opens. If a code already comes back, the result is
 * returned at once, without the user tapping authorize.
 */
package com.valnonia.userCenter.auth;

import android.view.View;

import com.melnotix.base.bean.user.ExternalAppCode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;

final class AuthCodeCallback extends ModelCallback<ExternalAppCode> {
    AuthCodeCallback(ExternalAppAuthActivity activity, ExternalAppCode appCode, DialogView dialogView) {
        super(appCode, dialogView);
        this.activity = activity;
    }
    final ExternalAppAuthActivity activity;

    @Override
    public void onSuccess(ExternalAppCode externalAppCode, int i) {
        if (externalAppCode != null && externalAppCode.getCode() != null) {
            this.activity.authResult(externalAppCode.getCode(),1,"授权成功");
        }
        // The authorize button, hidden during setup, is shown after any reply or error, so the
        // user can authorize by hand.
        this.activity.authButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String errorMessage, String error) {
        this.activity.authButton.setVisibility(View.VISIBLE);
    }

}

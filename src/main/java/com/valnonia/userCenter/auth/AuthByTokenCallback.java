/*
 * Handles the reply to the request sent when the user taps authorize. Every outcome ends in
 * authResult, which returns the result to the calling app and finishes the activity.
 */
package com.valnonia.userCenter.auth;

import com.melnotix.base.bean.user.ExternalAppCode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;

final class AuthByTokenCallback extends ModelCallback<ExternalAppCode> {
    AuthByTokenCallback(ExternalAppAuthActivity activity, ExternalAppCode appCode, DialogView dialogView) {
        super(appCode, dialogView);
        this.activity = activity;
    }

    final ExternalAppAuthActivity activity;

    @Override
    public void onSuccess(ExternalAppCode externalAppCode, int i) {
        // Success needs both a reply and a non-null code. Otherwise errCode -1 and an empty code
        // are sent back.
        if (externalAppCode != null && externalAppCode.getCode() != null) {
            this.activity.authResult(externalAppCode.getCode(), 1, "授权成功");
        } else {
            this.activity.authResult("", -1, "授权失败");
        }
    }

    @Override
    public void onError(String errorMessage, String error) {
        super.onError(errorMessage, error);
        this.activity.authResult("", -1, "授权失败");
    }

}

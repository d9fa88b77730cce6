/*
 * Handles the reply to the app-info request made when the auth screen opens. It fills the
 * activity's icon and name views with the external app's image and name.
 */
package com.valnonia.userCenter.auth;

import androidx.core.content.ContextCompat;

import com.melnotix.base.bean.user.ExternalAppInfo;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.GlideImageUtils;
import com.valnonia.userCenter.R;

final class AppInfoCallback extends ModelCallback<ExternalAppInfo> {
    AppInfoCallback(ExternalAppAuthActivity activity, ExternalAppInfo appInfo, DialogView dialogView) {
        super(appInfo, dialogView);
        this.activity = activity;
    }
    final ExternalAppAuthActivity activity;

    @Override
    public void onSuccess(ExternalAppInfo externalAppInfo, int i) {
        // A null reply leaves both views unchanged. The image goes through GlideImageUtils with a
        // light orange border color and icon_auth_head.
        if(externalAppInfo != null){
            GlideImageUtils.displayRoundWithBorder(externalAppInfo.getAppImageUrl(), this.activity.iconView, 20, ContextCompat.getColor(activity.getContext(), R.color.light_orange), R.drawable.icon_auth_head);
            this.activity.appNameView.setText(externalAppInfo.getAppName());
        }
    }

    @Override
    public void onError(String errorMessage, String error) {
        super.onError(errorMessage, error);
    }

}

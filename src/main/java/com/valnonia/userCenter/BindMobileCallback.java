/*
 * Handles the reply to the mobile-binding request sent from ChangeMobileStep2Activity. On success
 * it toasts, posts a refresh event for the account-safety screen and schedules NavigateRunnable;
 * on error it clears the SMS code field.
 */
package com.valnonia.userCenter;

import android.os.Handler;

import com.melnotix.base.bean.EventMsg;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.ToastUtils;

final class BindMobileCallback extends ModelCallback {

    final ChangeMobileStep2Activity activity;

    BindMobileCallback(final ChangeMobileStep2Activity activity, DialogView dialogView) {
        super(null, dialogView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IApiNetMode netMode, int result) {
        ToastUtils.toastShow(activity.getActivity(), "手机号更换成功");

        EventMsg msg = new EventMsg();
        msg.setType("event_refresh_account_safety");
        EventBusUtils.post(msg);

        // The no-argument Handler uses the current thread's Looper, so NavigateRunnable runs on
        // this thread after 2000 ms.
        new Handler().postDelayed(new NavigateRunnable(this), 2000);
    }

    @Override
    public final void onError(String errorDesc, String errorCode) {
        super.onError(errorDesc, errorCode);
        // Emptying the SMS field makes FormTextWatcher disable confirm until a new code is typed.
        activity.smsCode.setText(null);
    }
}

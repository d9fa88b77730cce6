/*
 * Receives the stored identification record for VendorAuthFragment when it opens with status "1".
 * Errors get the base handling and are then shown to the user with toastError. A successful reply
 * fills the form from the record's user info, and a null reply is ignored.
 */
package com.valnonia.live.company;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.valnonia.live.bean.IdentificationBean;

final class IdentificationDetailCallback extends ModelCallback<IdentificationBean> {
    final VendorAuthFragment fragment;

    IdentificationDetailCallback(VendorAuthFragment fragment, IdentificationBean bean, DialogView dialogView) {
        super(bean, dialogView);
        this.fragment = fragment;
    }

    public void onConnectFail() {
        super.onConnectFail();
    }

    public void onError(String msg, String code) {
        super.onError(msg, code);
        this.fragment.toastError(msg);
    }

    public void onSuccess(IdentificationBean bean, int id) {
        if (bean != null)
            this.fragment.fillVendorInfo(bean.getUserInfo());
    }
}

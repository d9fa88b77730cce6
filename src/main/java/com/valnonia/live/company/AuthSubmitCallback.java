/*
 * Handles the reply to the vendor identity submission sent from VendorAuthFragment. Connection
 * failures and errors go to the base callback unchanged. On success the fragment's saved company
 * data is cleared and a TypeHolder event is posted. The user then moves on: with nextEnabled set,
 * the store-editing screen opens with Type "1"; otherwise goToMainActivity(2) is called.
 */
package com.valnonia.live.company;

import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.holder.TypeHolder;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.EventBusUtils;
import com.valnonia.live.R;

import java.util.HashMap;

final class AuthSubmitCallback extends ModelCallback<CommonMode<Object>> {
    final VendorAuthFragment fragment;

    AuthSubmitCallback(VendorAuthFragment fragment, CommonMode mode, DialogView dialogView) {
        super((CommonMode) mode, dialogView);
        this.fragment = fragment;
    }

    public void onConnectFail() {
        super.onConnectFail();
    }

    public void onError(String msg, String code) {
        super.onError(msg, code);
    }

    public void onSuccess(CommonMode<Object> mode, int id) {
        fragment.clearSavedCompanyData();
        EventBusUtils.post(new TypeHolder());
        if (fragment.nextEnabled) {
            HashMap map=new HashMap<>();
            map.put("Type","1");
            fragment.startClass(R.string.EditStoreActivity,map);
        } else {
            fragment.goToMainActivity(2);
        }
    }
}

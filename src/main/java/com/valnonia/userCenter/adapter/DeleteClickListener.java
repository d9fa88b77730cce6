/*
 * Runs when the user confirms deletion in the trusted-device dialog. It closes the dialog and
 * passes the device id and self flag to the adapter's delete listener.
 */
package com.valnonia.userCenter.adapter;

import android.view.View;

import com.melnotix.component.dialog.CommonDialog;

final class DeleteClickListener implements View.OnClickListener {
    DeleteClickListener(TrustedDeviceAdapter adapter, CommonDialog dialog, String deviceId, boolean isSelf) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.deviceId = deviceId;
        this.isSelf = isSelf;
    }
    final CommonDialog dialog;
    final String deviceId;
    final boolean isSelf;
    final TrustedDeviceAdapter adapter;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set later still applies. With none set,
        // confirming leaves the dialog open and does nothing.
        if (this.adapter.getItemOnclick() != null) {
            this.dialog.dismiss();
            this.adapter.getItemOnclick().deleteTrustedDevice(this.deviceId, this.isSelf);
        }
    }
}

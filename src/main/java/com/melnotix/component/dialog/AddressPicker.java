/*
 * Loads every three-level address row from AddressDao and, when there is at least one, shows an
 * AddressChooseDialog over them, optionally preselecting a given address. The dialog's positive
 * button forwards the chosen ThreeLevelAddressInfo to the caller's AddressCallback and then
 * dismisses the dialog. A picker keeps at most one dialog showing, because each new request
 * dismisses the previous one first.
 */
package com.melnotix.component.dialog;

import android.app.Dialog;
import android.content.Context;

import com.melnotix.base.bean.ThreeLevelAddressInfo;
import com.melnotix.base.bean.base.AddressArea;
import com.melnotix.base.address.AddressDao;
import com.melnotix.component.R;

import java.util.ArrayList;

public final class AddressPicker {

    private Context context;
    AddressChooseDialog dialog = null;
    AddressCallback callback;

    public AddressPicker(Context context, AddressCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void chooseAddress() {
        AddressDao dao = AddressDao.getInstance(context);
        ArrayList<AddressArea> list = dao.getAllThreeLevelAddressFromDb();
        // A null or empty result shows nothing, and the callback is never called.
        if (list != null && list.size() != 0) {
            this.showAddressDialog(list, null);
        }

    }

    public final void chooseAddress(final ThreeLevelAddressInfo address) {
        AddressDao dao = AddressDao.getInstance(context);
        ArrayList<AddressArea> list = dao.getAllThreeLevelAddressFromDb();
        if (list != null && list.size() != 0) {
            this.showAddressDialog(list, address);
        }

    }

    private void showAddressDialog(ArrayList<AddressArea> list,
            ThreeLevelAddressInfo address) {
        AddressChooseDialog.Builder b = new AddressChooseDialog.Builder(context);
        b.setTitle(context.getResources().getString(R.string.select_three_level_address));

        b.setPositiveButton(context.getResources().getString(R.string.ok),
                new AddressChooseDialog.AddressCallback() {
                    @Override
                    public void callback(Dialog dialog, ThreeLevelAddressInfo source) {
                        // With a null callback the button still dismisses the dialog.
                        if (callback != null) {
                            callback.callback(source);
                        }
                        dialog.dismiss();
                    }
                });
        // Closes a dialog left open by an earlier call so that two pickers never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = b.create(list, address);
        dialog.show();

    }

    /**
     * Only the context is cleared; the dialog and callback fields are kept.
     */
    public final void release() {
        context = null;
    }

    public interface AddressCallback {
        void callback(ThreeLevelAddressInfo source);
    }
}

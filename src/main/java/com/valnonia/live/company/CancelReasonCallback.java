/*
 * Loads the order cancel reasons and stores their rows on the OrderListFragment that issued the
 * request from its list load. Errors, connection failures and completion are only passed on to
 * ModelCallback.
 */
package com.valnonia.live.company;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.network.callback.ModelCallback;
import com.valnonia.live.bean.CommonBean;

final class CancelReasonCallback extends ModelCallback<CommonListMode<CommonBean>> {
    final OrderListFragment orderListFragment;

    CancelReasonCallback(OrderListFragment orderListFragment, CommonListMode mode, DialogView dialogView) {
        super(mode, dialogView);
        this.orderListFragment = orderListFragment;
    }

    @Override
    public void onSuccess(CommonListMode<CommonBean> model, int id) {
        if (model != null) {
            // A null model leaves the reasons already held unchanged.
            orderListFragment.cancelReasons = model.getRows();
        }
    }

    @Override
    public void onError(String code, String msg) {
        super.onError(code, msg);

    }

    @Override
    public void onConnectFail() {
        super.onConnectFail();

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }
}

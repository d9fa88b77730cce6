/*
 * Fetches live room details after a prize change, copies the live status into PrizePlanFragment,
 * then reloads its prize list, whose placeholder add item depends on that status.
 */
package com.valnonia.live.company;

import com.melnotix.base.ui.DialogView;
import com.melnotix.base.network.callback.ModelCallback;
import com.valnonia.live.bean.LiveDetailsBean;

final class LiveDetailsCallback extends ModelCallback<LiveDetailsBean> {
    final PrizePlanFragment prizePlanFragment;

    LiveDetailsCallback(PrizePlanFragment fragment, LiveDetailsBean liveDetailsBean, DialogView dialogView) {
        super(liveDetailsBean, dialogView);
        prizePlanFragment = fragment;
    }

    @Override
    public void onSuccess(LiveDetailsBean model, int id) {
        if (model!=null){
            // This is set before onRefresh so that the reload sees the new status.
            prizePlanFragment.liveStatus = model.getLiveStatus();
            prizePlanFragment.onRefresh();
        }
    }
}

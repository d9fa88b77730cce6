/*
 * Network callback that copies fetched live details into the given anchor activity's public field.
 * A null result keeps the previous value, and errors fall through to `ModelCallback`'s default
 * handling.
 */
package com.valnonia.live.activity.live;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.valnonia.live.bean.LiveDetailsBean;

/**
 * 直播间回调
 */
final class LiveDetailsCallback extends ModelCallback<LiveDetailsBean> {
    final BaseAnchorActivity activity;

    LiveDetailsCallback(BaseAnchorActivity activity, LiveDetailsBean liveDetailsBean, DialogView dialogView) {
        super(liveDetailsBean, dialogView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(LiveDetailsBean data, int what) {
        if (data != null) {
            activity.liveDetails = data;
        }
    }

    @Override
    public final void onError(String code, String info) {
        super.onError(code, info);
    }
}

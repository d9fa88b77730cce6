/*
 * Holds the reply to the live-details request that CountdownFragment sends on each resume. A
 * non-null reply replaces the fragment's details, seeds its clock with the server time and starts
 * the countdown tick at once.
 */
package com.valnonia.live.countdown;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.valnonia.live.bean.LiveDetailsBean;

final class CountdownDetailsCallback extends ModelCallback<LiveDetailsBean> {
    final CountdownFragment fragment;

    CountdownDetailsCallback(CountdownFragment fragment, LiveDetailsBean clazz, DialogView dialogView) {
        super(clazz, dialogView);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LiveDetailsBean result, int resultCode) {
        if (result != null) {
            fragment.liveDetails = result;
            fragment.currentTime = result.getSystemTime();
            // The zero delay starts the tick on the handler's looper rather than inline; the
            // runnable first removes any pending copy of itself, so a tick chain left from an
            // earlier resume does not keep running beside the new one.
            CountdownFragment.handler.postDelayed(fragment.countdownRunnable, 0);
        }
    }
}

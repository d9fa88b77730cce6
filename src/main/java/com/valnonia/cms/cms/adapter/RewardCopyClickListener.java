/*
 * Forwards a tap on a redeem-code row's copy button, with that row's code, to the adapter's
 * current RewardListener, and does nothing while no listener is set.
 */
package com.valnonia.cms.cms.adapter;

import android.view.View;

final class RewardCopyClickListener implements View.OnClickListener {
    final RewardAdapter adapter;
    final String code;

    RewardCopyClickListener(RewardAdapter adapter, String code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.copy(code);
    }
}

/*
 * Forwards a tap on a redeem-code row's instructions button, with that row's URL, to the adapter's
 * current RewardListener, and does nothing while no listener is set.
 */
package com.valnonia.cms.cms.adapter;

import android.view.View;

final class RewardInstructionsClickListener implements View.OnClickListener {
    final RewardAdapter adapter;
    final String url;

    RewardInstructionsClickListener(RewardAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.instructions(url);
    }
}

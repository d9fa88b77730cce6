/*
 * Forwards a top tap from the chat popup to the adapter's ActionListener.onTop, along with the
 * entity of the long-pressed row.
 */
package com.valnonia.livestream.chat;

import android.view.View;

import com.valnonia.livestream.bean.message.TCChatEntity;

final class TopClickListener implements View.OnClickListener {
    final ChatAdapter     adapter;
    final TCChatEntity entity;

    TopClickListener(ChatAdapter adapter, TCChatEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Reads callback at click time; if it is null the tap does nothing.
        if (adapter.callback != null) {
            adapter.callback.onTop(entity);
        }
    }
}

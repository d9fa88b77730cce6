/*
 * A two-item popup menu attached to a view. onCreate makes the container background transparent
 * and wires the top and mute items. Each tap forwards to the listener stored by the matching
 * setter, if one is set, and then dismisses the popup.
 */
package com.valnonia.livestream.popup;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.AttachPopupView;
import com.valnonia.live.R;

/**
 * [弹出菜单]
 */
public final class AttachPopup extends AttachPopupView {

    /**
     * Either listener may stay null, because the click handlers check for that before calling it.
     */
    private View.OnClickListener topClickListener, muteClickListener;

    public AttachPopup(Context context) {
        super(context);
    }

    @Override
    public final int getImplLayoutId() {
        return R.layout.custom_attach_popup;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        attachPopupContainer.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        findViewById(R.id.tv_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topClickListener != null)
                    topClickListener.onClick(v);
                // Dismissal runs whether or not a listener was set, so an item with no listener
                // just closes the menu.
                dismiss();
            }
        });
        findViewById(R.id.tv_shutup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (muteClickListener != null)
                    muteClickListener.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Returns this so the setters can be chained. The field is only read at click time, so a
     * listener set after onCreate still takes effect.
     */
    public AttachPopup setTopClick(View.OnClickListener listener) {
        this.topClickListener = listener;
        return this;
    }

    public AttachPopup setMuteClick(View.OnClickListener listener) {
        this.muteClickListener = listener;
        return this;
    }
}

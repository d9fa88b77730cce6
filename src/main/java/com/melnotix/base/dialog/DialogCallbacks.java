package com.melnotix.base.dialog;

import com.melnotix.base.listener.DialogListeners;

/**
 * 对话框回调
 */
public final class DialogCallbacks {

    /**
     * 确认回调，同 DialogListeners.OnSureListener
     */
    public interface ConfirmCallback extends DialogListeners.OnSureListener {
    }
}

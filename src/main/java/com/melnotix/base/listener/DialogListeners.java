/*
 * Holder class for dialog listener interfaces; it keeps no state of its own.
 */
package com.melnotix.base.listener;

/**
 * 对话框监听
 */
public final class DialogListeners {

    /**
     * 确定/取消：sure 为 true 表示点了确定，value 为输入框的内容
     */
    public interface OnSureListener {
        void sure(boolean sure, String value);
    }
}

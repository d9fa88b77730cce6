/*
 * Bottom-docked text input bar: InputEditDialog's behaviour with the widget_input_text_dialog
 * layout, its window moved to the bottom of the screen and stretched to full width.
 */
package com.melnotix.component.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.R;

/**
 * 底部文字输入栏（如直播间发消息）：输入框加发送按钮，发送后关闭。
 */
public class InputTextDialog extends InputEditDialog {

    public interface OnEditEndListener extends InputEditDialog.OnEditEndListener {
    }

    public InputTextDialog(BaseView view) {
        super(view, R.layout.widget_input_text_dialog);
        // The window is changed only after the parent constructor has set the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

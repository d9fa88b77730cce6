/*
 * Text-entry variant of EditDialog: it keeps the parent's layout, keyboard and button wiring,
 * prefills with show(String), and overrides onEditEnd so the typed String goes to editEnd(String)
 * instead of being parsed as a number.
 */
package com.melnotix.component.dialog;

import android.widget.EditText;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.R;

/**
 * 文本输入框：确定后把输入的文字交给 OnEditEndListener.editEnd(String)。
 * Input type and filters are left to the caller through getEdit().
 */
public class InputEditDialog extends EditDialog {

    public interface OnEditEndListener extends EditDialog.OnEditEndListener {
    }

    public InputEditDialog(BaseView view) {
        this(view, R.layout.widget_edit_dialog);
        titleView.setText(R.string.widget_input_title);
    }

    /**
     * Lets subclasses supply another layout that has the same view ids.
     */
    protected InputEditDialog(BaseView view, int layoutId) {
        super(view, layoutId);
    }

    public EditText getEdit() {
        return edit;
    }

    /**
     * Unlike show(long), sets no input type or filters; whatever the caller set through getEdit()
     * stays.
     */
    public void show(String content) {
        edit.setText(content);
        edit.setSelection(edit.length());
        show();
    }

    /**
     * The text is passed on as typed, empty or not.
     */
    @Override
    protected void onEditEnd(String text) {
        if (listener != null) {
            listener.editEnd(text);
        }
    }
}

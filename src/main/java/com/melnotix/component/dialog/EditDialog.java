/*
 * Number-entry dialog. The constructor loads a layout, keeps the soft keyboard open and wires the
 * buttons; show(long) prefills and limits the field; confirm reads the text, dismisses, then hands
 * it to onEditEnd. onEditEnd is the hook subclasses override to decide what reaches
 * OnEditEndListener; here it trims, skips empty input and parses to long.
 */
package com.melnotix.component.dialog;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.R;

/**
 * 数量输入框：预填当前数量，确定后把输入的数量交给 OnEditEndListener.editEnd(long)。
 */
public class EditDialog extends Dialog {

    /**
     * Implementers must provide both overloads; this class only ever calls editEnd(long), and
     * InputEditDialog only calls editEnd(String).
     */
    public interface OnEditEndListener {
        void editEnd(long count);

        void editEnd(String text);
    }

    protected final EditText edit;
    protected final TextView titleView;
    protected OnEditEndListener listener;

    public EditDialog(BaseView view) {
        this(view, R.layout.widget_edit_dialog);
        // The title is set after this(...), so a subclass constructor can overwrite it in turn.
        titleView.setText(R.string.widget_edit_count_title);
    }

    /**
     * The layout needs edit_dialog_input and edit_dialog_confirm; edit_dialog_title and
     * edit_dialog_cancel are optional.
     */
    protected EditDialog(BaseView view, int layoutId) {
        super(view.getActivity(), R.style.WidgetsDialog);
        setContentView(layoutId);
        // The keyboard opens together with the dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        edit = (EditText) findViewById(R.id.edit_dialog_input);
        // Null when the layout has no edit_dialog_title; only the public constructors, which use
        // widget_edit_dialog, set text on it.
        titleView = (TextView) findViewById(R.id.edit_dialog_title);
        View cancel = findViewById(R.id.edit_dialog_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        findViewById(R.id.edit_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismiss, and onEditEnd runs only after the dialog has
                // closed.
                String text = edit.getText().toString();
                dismiss();
                onEditEnd(text);
            }
        });
    }

    public void setOnEditEndListener(OnEditEndListener listener) {
        this.listener = listener;
    }

    /**
     * Digits only, at most 9 of them, so the value always fits a long.
     */
    public void show(long count) {
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already on the field, so calling show(long) repeatedly
        // does not stack them.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        edit.setText(String.valueOf(count));
        // Puts the caret after the prefilled number.
        edit.setSelection(edit.length());
        show();
    }

    /**
     * An empty input closes the dialog without calling the listener.
     */
    protected void onEditEnd(String text) {
        text = text.trim();
        if (listener != null && text.length() > 0) {
            // With at most 9 digits the largest input, "999999999", is far inside the long range,
            // so the parse cannot overflow.
            listener.editEnd(Long.parseLong(text));
        }
    }
}

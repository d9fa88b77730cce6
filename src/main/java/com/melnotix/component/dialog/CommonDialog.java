/*
 * Shows a generic alert from the widget_common_dialog layout, attached to the activity of the
 * given BaseView. The constructor looks up the title, content, two buttons and the divider between
 * them once. Each show call rebinds all five from its arguments, sets visibility by whether each
 * text is empty, and then opens the dialog, so one instance can be reused with different texts.
 */
package com.melnotix.component.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.R;

/**
 * 通用提示框：标题、内容，以及左右两个按钮。
 * The left button is the cancel-like one, the right the confirm-like one.
 */
public class CommonDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;
    private final View buttonDivider;

    public CommonDialog(BaseView view) {
        this(view, R.style.WidgetsDialog);
    }

    public CommonDialog(BaseView view, int themeResId) {
        super(view.getActivity(), themeResId);
        setContentView(R.layout.widget_common_dialog);
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        contentView = (TextView) findViewById(R.id.common_dialog_content);
        leftButton = (TextView) findViewById(R.id.common_dialog_left);
        rightButton = (TextView) findViewById(R.id.common_dialog_right);
        buttonDivider = findViewById(R.id.common_dialog_button_divider);
    }

    public void show(String title, String content, String leftText, String rightText) {
        // Both listeners are null here, so either button only dismisses.
        show(title, content, leftText, rightText, null, null);
    }

    /**
     * An empty title, content or button text hides that part, so an empty leftText gives a
     * single-button dialog. A button with a null listener just dismisses the dialog; a given
     * listener is called instead, and has to dismiss the dialog itself.
     */
    public void show(String title, String content, String leftText, String rightText,
                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
        bindText(titleView, title);
        bindText(contentView, content);
        bindButton(leftButton, leftText, leftListener);
        bindButton(rightButton, rightText, rightListener);
        // Read after both bindButton calls because button visibility comes from their texts; e.g.
        // left "" and right "OK" hides the left button and the divider.
        boolean both = leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        show();
    }

    public void mSetCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    private static void bindText(TextView view, String text) {
        view.setText(text);
        // The text is always set, even when empty, so nothing from an earlier show remains; null
        // and "" both hide the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        bindText(button, text);
        // A listener is set on every call, even for a hidden button, replacing the one from the
        // previous show.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Extends the base title bar with two button rows found in the inherited layout, one beside the
 * back key and one at the right edge. Every init overload ends in the four-argument form. That
 * form sets the title and back visibility, then rebuilds both rows from ValnoNiaTitleButton
 * arrays. Each button becomes an ImageView or a TextView carrying its own click listener.
 */
package com.melnotix.component.widget.title;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnotix.base.bean.ValnoNiaTitleButton;
import com.melnotix.component.R;

/**
 * 页面标题栏（ValnoNiaActivity 等布局中的 valnonia_title）：在 CustomActionBar 之上，返回键右侧
 * 和标题栏右侧各有一排按钮。A button shows its image when imgId is not 0, otherwise its text.
 * Every init call replaces all buttons.
 */
public class ValnoNiaTitle extends CustomActionBar {

    private final LinearLayout leftView;
    private final LinearLayout rightView;
    private int buttonTextColor;

    public ValnoNiaTitle(Context context) {
        this(context, null);
    }

    public ValnoNiaTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = (LinearLayout) findViewById(R.id.title_bar_left);
        rightView = (LinearLayout) findViewById(R.id.title_bar_right);
        // The default text button color is resolved once from resources at construction.
        buttonTextColor = ContextCompat.getColor(context, R.color.widget_text_dark);
    }

    public void init(String title, boolean isBack) {
        // The cast selects the array overload. Two bare nulls would match both this form and the
        // String and listener form, and the compiler would reject the call as ambiguous.
        init(title, isBack, (ValnoNiaTitleButton[]) null, null);
    }

    /**
     * One text button on the right.
     */
    public void init(String title, boolean isBack, String buttonText, View.OnClickListener listener) {
        // An image id of 0 makes this a text button.
        init(title, isBack, new ValnoNiaTitleButton(0, buttonText, listener));
    }

    /**
     * One image button on the right.
     */
    public void init(String title, boolean isBack, int imgId, View.OnClickListener listener) {
        // With a nonzero imgId the text is never read, so null is passed.
        init(title, isBack, new ValnoNiaTitleButton(imgId, null, listener));
    }

    public void init(String title, boolean isBack, ValnoNiaTitleButton... rightButtons) {
        // The left row is passed as null, which clears it.
        init(title, isBack, null, rightButtons);
    }

    /**
     * Either array may be null, and null entries are skipped.
     */
    public void init(String title, boolean isBack, ValnoNiaTitleButton[] leftButtons, ValnoNiaTitleButton[] rightButtons) {
        setTitle(title);
        setIsBack(isBack);
        addButtons(leftView, leftButtons);
        addButtons(rightView, rightButtons);
    }

    /**
     * Applies to text buttons added by later init calls.
     */
    public void setButtonTextColor(int color) {
        this.buttonTextColor = color;
    }

    public View getRightView() {
        return rightView;
    }

    private void addButtons(LinearLayout container, ValnoNiaTitleButton[] buttons) {
        // Old buttons are removed first, so a null array leaves the row empty instead of keeping
        // earlier buttons.
        container.removeAllViews();
        if (buttons == null) {
            return;
        }
        // Ten dp converted to pixels for the current screen, for example 20 px at density 2.0. It
        // is applied to both sides of every button.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (ValnoNiaTitleButton button : buttons) {
            if (button == null) {
                continue;
            }
            View view;
            // Image wins over text: a button with both an imgId and text shows only the image.
            if (button.imgId != 0) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(button.imgId);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                view = image;
            } else {
                TextView text = new TextView(getContext());
                text.setText(button.text);
                text.setTextColor(buttonTextColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setGravity(Gravity.CENTER);
                view = text;
            }
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(button.onClickListener);
            // Width wraps the content and height matches the row, so each tap area spans the row's
            // full height.
            container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}

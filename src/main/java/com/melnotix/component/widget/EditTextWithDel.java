/*
 * Edit field that shows a clear icon as its right compound drawable only while it has focus and is
 * not empty. The icon is refreshed on every text change, on every focus change and once at setup.
 * onTouchEvent treats a release inside the icon's strip at the right edge as a tap on it and
 * empties the text, which in turn hides the icon through the text watcher.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.melnotix.component.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击清空内容。
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        delDrawable = ContextCompat.getDrawable(context, R.drawable.widget_edit_delete);
        // Bounds must be set by hand, because setCompoundDrawables draws each drawable at the
        // bounds it already has.
        delDrawable.setBounds(0, 0, delDrawable.getIntrinsicWidth(), delDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelDrawable();
            }
        });
        // Initial sync, so a field created empty or unfocused starts without the icon.
        updateDelDrawable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon even when text remains.
        updateDelDrawable();
    }

    /**
     * A touch released over the icon clears the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The identity check on slot 2 makes the tap count only while the icon is shown; the hit
        // zone is the icon width left of the right padding, e.g. width 600, padding 20 and icon 40
        // give x >= 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == delDrawable
                && event.getX() >= getWidth() - getPaddingRight() - delDrawable.getBounds().width()) {
            setText("");
            // Consumes the release, so the base class does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateDelDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        Drawable right = hasFocus() && length() > 0 ? delDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}

/*
 * A static helper, never instantiated, that sizes an EditText hint apart from its typed text.
 */
package com.valnonia.live.dialog;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * 输入框提示文字工具
 */
final class EditTextUtils {

    private EditTextUtils() {
    }

    /**
     * Sets the hint in its own text size (in dp), independent of the size of the text typed.
     */
    static void setEditTextHintSize(EditText editText, String hint, int sizeDp) {
        SpannableString span = new SpannableString(hint);
        // true makes the size dp. The span covers the whole hint, so size 14 gives a 14dp hint
        // even when the typed text is larger.
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(span);
    }
}

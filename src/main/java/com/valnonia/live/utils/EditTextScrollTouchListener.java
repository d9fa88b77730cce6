/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent. While its text is
 * taller than the visible area, the parent is told not to intercept touches until the finger
 * lifts.
 */
package com.valnonia.live.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class EditTextScrollTouchListener implements View.OnTouchListener{
    private EditText editText;
    public EditTextScrollTouchListener(EditText editText){
        this.editText=editText;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == editText.getId()) {
            EditText edittext =editText;
            int tounchPosition = edittext.getScrollY();
            // This is the scroll range: the laid-out text height minus the height left after the
            // compound top and bottom padding. Zero means the text fits exactly.
            int b = edittext.getLayout().getHeight() - (edittext.getHeight() - edittext.getCompoundPaddingTop() - edittext.getCompoundPaddingBottom());
            boolean temp = b != 0 && (tounchPosition > 0 || tounchPosition < b - 1);
            if (temp) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
}

/*
 * Renders an HTML string with HtmlCompat in legacy mode and makes the links in it respond to taps.
 */
package com.melnotix.component.widget.htmltextview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * 显示 HTML 文本的 TextView，链接可点击。
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod is what makes the link spans from the parsed HTML clickable; it is
        // set again on every call.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

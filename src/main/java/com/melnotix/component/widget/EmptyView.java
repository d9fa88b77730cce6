/*
 * Centred empty or error placeholder: the constructor inflates widget_empty_view into this
 * vertical LinearLayout and keeps its image, text and button. init sets all three at once, while
 * the two setters change only the image or only the text.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.component.R;

/**
 * 空页面/错误页：图片、提示文字和一个可选按钮（如“重新加载”）。
 */
public class EmptyView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final TextView button;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // inflate with this as root attaches the layout's children directly under this view.
        inflate(context, R.layout.widget_empty_view, this);
        imageView = (ImageView) findViewById(R.id.empty_view_image);
        textView = (TextView) findViewById(R.id.empty_view_text);
        button = (TextView) findViewById(R.id.empty_view_button);
    }

    /**
     * An empty btnText hides the button.
     */
    public void init(String text, int imgRes, String btnText, View.OnClickListener listener) {
        setEmptyText(text);
        setEmptyImageSource(imgRes);
        button.setText(btnText);
        // The listener is set even when the button ends up hidden, replacing any earlier one.
        button.setOnClickListener(listener);
        // null and "" both count as empty.
        button.setVisibility(TextUtils.isEmpty(btnText) ? GONE : VISIBLE);
    }

    public void setEmptyImageSource(int imgRes) {
        // imgRes is a drawable resource id.
        imageView.setImageResource(imgRes);
    }

    public void setEmptyText(String text) {
        textView.setText(text);
    }
}

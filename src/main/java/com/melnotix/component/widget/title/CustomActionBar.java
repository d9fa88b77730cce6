/*
 * Builds a title bar by inflating a fixed layout into itself and keeping the back icon, title text
 * and divider line from it. The setters change the text, color, icon and visibility of those three
 * views directly. The back click chooses between the registered callback and closing the activity
 * at click time, so a callback set after construction still takes effect.
 */
package com.melnotix.component.widget.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotix.component.R;

/**
 * 标题栏：返回键、居中标题、底部分割线。
 * The back key calls the OnBackLisenter when one is set, otherwise it finishes the hosting
 * activity.
 */
public class CustomActionBar extends RelativeLayout {

    public interface OnBackLisenter {
        void back();
    }

    protected final ImageView backView;
    protected final TextView titleText;
    protected final View lineView;
    private OnBackLisenter onBackLisenter;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_title_bar, this);
        // super(context, attrs) has already applied any XML background, so the default color is
        // used only when the layout gave none.
        if (getBackground() == null) {
            setBackgroundResource(R.color.widget_title_bg);
        }
        backView = (ImageView) findViewById(R.id.title_bar_back);
        titleText = (TextView) findViewById(R.id.title_bar_text);
        lineView = findViewById(R.id.title_bar_line);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackLisenter != null) {
                    onBackLisenter.back();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Passing null goes back to finishing the hosting activity on back.
     */
    public void setOnBackLisenter(OnBackLisenter onBackLisenter) {
        this.onBackLisenter = onBackLisenter;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitelColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * 是否显示返回键
     */
    public void setIsBack(boolean isBack) {
        // GONE rather than INVISIBLE, so a hidden back key takes up no space.
        backView.setVisibility(isBack ? VISIBLE : GONE);
    }

    public void setBackImg(int resId) {
        backView.setImageResource(resId);
    }

    /**
     * 是否隐藏底部分割线
     */
    public void hidLine(boolean hide) {
        lineView.setVisibility(hide ? GONE : VISIBLE);
    }
}

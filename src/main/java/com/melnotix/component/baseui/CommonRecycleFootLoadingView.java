/*
 * Builds, in code, the footer a RecyclerView shows below its items while more are loaded: a
 * one-pixel divider on top, then a centred row with a small spinner and grey text. setState maps a
 * BaseFootLoading state onto that row: loading shows spinner and text, no-more shows text only,
 * and any other value hides the whole footer. The remaining BaseFootLoading methods change the
 * spinner, text or visibility directly without touching the stored state, and getFootView hands
 * this view itself to the list.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.utils.ColorUtils;
import com.melnotix.component.R;

import xrecycleview.BaseFootLoading;

/**
 * 列表底部的加载更多：顶部一条分割线，下面是转圈和文字。
 * 初始为 STATE_LOADING（显示“正在加载”）；STATE_COMPLETE 收起，STATE_NOMORE 显示“没有更多了”。
 */
public class CommonRecycleFootLoadingView extends LinearLayout implements BaseFootLoading {

    private final View footLine;
    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Holds the last value given to setState; shown and hide do not update it, so it can still
     * read loading while the footer is gone.
     */
    private int state = STATE_LOADING;

    public CommonRecycleFootLoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams because the view is placed as a list item: full width, with
        // its height taken from its children.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        footLine = new View(context);
        footLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Height 1 is in pixels, not dp, so the line is one device pixel on every screen.
        addView(footLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // 12 passed through ColorUtils.dip2px, used as equal top and bottom padding around the
        // spinner and text.
        int padding = ColorUtils.dip2px(context, 12);
        row.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = ColorUtils.dip2px(context, 18);
        row.addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = ColorUtils.dip2px(context, 8);
        row.addView(textView, textParams);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Shows the loading text at once to match the initial STATE_LOADING; visibility is left at
        // its default.
        loadingHit(context.getString(R.string.baseui_foot_loading));
    }

    /**
     * 当前状态，BaseFootLoading 的 STATE_ 值之一
     */
    public int getState() {
        return state;
    }

    /**
     * 隐藏顶部分割线
     */
    public void hideFootLine() {
        footLine.setVisibility(GONE);
    }

    @Override
    public void setState(int state) {
        // The state is stored before the look is chosen. Going from no-more back to loading works
        // because loadingHit turns the spinner back on; STATE_COMPLETE and any unknown value reach
        // the last branch and hide the footer.
        this.state = state;
        if (state == STATE_LOADING) {
            loadingHit(getContext().getString(R.string.baseui_foot_loading));
            setVisibility(VISIBLE);
        } else if (state == STATE_NOMORE) {
            moMoreLoading(getContext().getString(R.string.baseui_foot_no_more));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 没有更多：只显示文字
     */
    @Override
    public void moMoreLoading(String msg) {
        progressBar.setVisibility(GONE);
        textView.setText(msg);
    }

    @Override
    public void shown() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 加载中：转圈和文字
     */
    @Override
    public void loadingHit(String msg) {
        progressBar.setVisibility(VISIBLE);
        textView.setText(msg);
    }

    /**
     * 加载结束：停止转圈，显示文字
     */
    @Override
    public void loadingFinish(String msg) {
        progressBar.setVisibility(GONE);
        textView.setText(msg);
    }

    @Override
    public View getFootView() {
        return this;
    }
}

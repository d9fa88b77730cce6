/*
 * Full-size loading placeholder for an XRecyclerView that centres an inflated loading layout and
 * implements BaseFootLoading. Only shown, hide and getFootView act; every other callback is empty.
 */
package com.melnotix.component.baseui.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.component.R;

import xrecycleview.BaseFootLoading;

public class XRecycleGridLoadingView extends RelativeLayout implements BaseFootLoading {
    public XRecycleGridLoadingView(Context context) {
        super(context);
        initView();
    }
    public XRecycleGridLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    /**
     * 初始化
     */
    private void initView() {
        // RecyclerView layout params let the list host this view at full width and height.
        this.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated without a parent and then added with a centring rule.
        View rooView=View.inflate(getContext(), R.layout.xrecycle_loading_view,null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(rooView,layoutParams);
    }
    /**
     * The state and message callbacks are empty; visibility is the only thing this view changes.
     */
    @Override
    public void setState(int state) {
    }
    @Override
    public void moMoreLoading(String msg) {
    }
    @Override
    public void shown() {
        setVisibility(View.VISIBLE);
    }
    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
    @Override
    public void loadingHit(String msg) {
    }
    @Override
    public void loadingFinish(String msg) {
    }
    @Override
    public View getFootView() {
        return this;
    }
}

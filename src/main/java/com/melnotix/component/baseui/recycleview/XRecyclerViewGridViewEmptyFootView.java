/*
 * Footer for an XRecyclerView that shows a single centred message. It implements BaseFootLoading,
 * but only shown, hide and getFootView act. The message text is read or changed through the
 * tv_empty view.
 */
package com.melnotix.component.baseui.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.component.R;

import xrecycleview.BaseFootLoading;

public class XRecyclerViewGridViewEmptyFootView extends LinearLayout implements BaseFootLoading {
    private TextView tvEmpty;
    public XRecyclerViewGridViewEmptyFootView(Context context) {
        super(context);
        initView();
    }
    public XRecyclerViewGridViewEmptyFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    /*
    初始化
     */
    private void initView() {
        this.setGravity(Gravity.CENTER);
        // Full width but only as tall as its content, so it sits below the list items as a footer.
        this.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflating with this as the root attaches the layout directly, so tv_empty is found
        // inside this view.
        View rooView=View.inflate(getContext(), R.layout.foot_view_xrecyclerview_grid_view_empty,this);
        tvEmpty = (TextView) rooView.findViewById(R.id.tv_empty);
    }
    /**
     * Exposes the text view so callers can style it beyond setTvEmpty.
     */
    public TextView getTvEmpty() {
        return tvEmpty;
    }
    public void setTvEmpty(String tvMsg) {
        this.tvEmpty.setText(tvMsg);
    }
    /**
     * The state and message callbacks are empty; only visibility changes.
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

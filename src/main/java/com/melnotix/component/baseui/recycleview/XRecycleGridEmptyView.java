/*
 * Empty-state view for an XRecyclerView that fills the list area and centres an image, a text and
 * an optional button. It implements BaseFootLoading, but only shown, hide and getFootView act; the
 * other callbacks do nothing. Setters change the image, text and button after construction.
 */
package com.melnotix.component.baseui.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.component.R;

import xrecycleview.BaseFootLoading;

public class XRecycleGridEmptyView extends RelativeLayout implements BaseFootLoading {
    private TextView emptyText;
    private ImageView emptyImage;
    private TextView emptyButton;
    public XRecycleGridEmptyView(Context context) {
        super(context);
        initView();
    }
    public XRecycleGridEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    /**
     * 初始化
     */
    private void initView() {
        // RecyclerView layout params let the list host this view and make it fill the list's width
        // and height.
        this.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated without a parent, then added below with centring rules so the content sits in
        // the middle.
        View rooView=View.inflate(getContext(), R.layout.xrecycle_view_empty_view,null);
        emptyText = (TextView) rooView.findViewById(R.id.empty_text);
        emptyImage = (ImageView) rooView.findViewById(R.id.empty_image);
        emptyButton = (TextView) rooView.findViewById(R.id.empty_button);
        // The button starts hidden and appears only once setEmptyButtonText receives text.
        emptyButton.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(rooView,layoutParams);
    }
    public void setEmptyImageResource(int resId){
        emptyImage.setImageResource(resId);
    }
    public void setEmptyText(String text){
        emptyText.setText(text);
    }
    public void setEmptyButtonText(String text){
        // Null or empty text leaves the button and its visibility as they were.
        if(!TextUtils.isEmpty(text)){
            emptyButton.setText(text);
            emptyButton.setVisibility(VISIBLE);
        }
    }
    public void setEmptyButtonClick(OnClickListener onClickListener){
        // Making it clickable keeps clicks working even if the layout made the view unclickable.
        emptyButton.setClickable(true);
        emptyButton.setOnClickListener(onClickListener);
    }
    /**
     * The loading callbacks are empty because this view only shows or hides.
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

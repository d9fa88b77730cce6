/*
 * Simpler pull-to-refresh header that measures its inflated layout once and uses that natural
 * height as both the trigger and the refresh height. onMove turns drag deltas into heights and
 * moves between normal and release-to-refresh around headerHeight. setVisibleHeight caps the inner
 * layout at headerHeight plus 8. releaseAction starts a refresh and animates to headerHeight when
 * the pull passed headerHeight, otherwise it collapses. refreshComplete waits 200 ms before reset,
 * which collapses and returns to normal 500 ms later.
 */
package com.melnotix.component.baseui.recycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnotix.component.R;

import xrecycleview.BaseRefreshHeader;

public class ValnoniaRefreshHeader extends LinearLayout implements BaseRefreshHeader {
    /**
     * Natural height of the inflated layout, used both as the refresh threshold and as the refresh
     * height.
     */
    public int headerHeight;
    private ImageView  headImage;
    private int state = BaseRefreshHeader.STATE_NORMAL;
    private ValnoniaRefreshHeader.HeightChangeListener heightChangeListener;
    private LinearLayout headerView;
    public ValnoniaRefreshHeader(Context context) {
        super(context);
        initView();
    }
    public ValnoniaRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView() {
        //初始化header
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.valnonia_refresh_header, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);
        setPadding(0, 0, 0, 0);

        addView(headerView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0));
        setGravity(Gravity.BOTTOM);

        headImage = (ImageView) findViewById(R.id.refresh_head);

        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Measured once here, so later layout changes do not update it.
        headerHeight = getMeasuredHeight();
    }

    @Override
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // Only while state is at most STATE_RELEASE_TO_REFRESH: above headerHeight it becomes
            // release-to-refresh, at or below it becomes normal.
            if (state <= STATE_RELEASE_TO_REFRESH) { //未处于刷新状态，更新状态
                if (getVisibleHeight() > headerHeight) {
                    setState(STATE_RELEASE_TO_REFRESH);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }
    /**
     * Notifies the listener with the raw height, then clamps at 0 and writes the result to the
     * inner layout.
     */
    public void setVisibleHeight(int height) {
        if (heightChangeListener != null) {
            heightChangeListener.onHeightChange(height);
        }
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        lp.height = height;
        // Any height beyond the natural height is capped at headerHeight + 8, so with 120 a pull
        // to 300 shows 128.
        if (lp.height > headerHeight) {
            lp.height = headerHeight + 8;
        }
        headerView.setLayoutParams(lp);
    }
    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        // The release height must be strictly greater than headerHeight, unlike onMove's equal
        // case, which stays normal.
        if (getVisibleHeight() > headerHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        if (state != STATE_REFRESHING) {
            animateVisibleHeight(0);
        }
        if (state == STATE_REFRESHING) {
            animateVisibleHeight(headerHeight);
        }
        return isOnRefresh;
    }
    @Override
    public void refreshComplete() {
        setState(STATE_DONE);
        // The Handler uses the calling thread's looper, so the reset runs 200 ms later on that
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }
    public void reset() {
        animateVisibleHeight(0);
        // The state goes back to normal 500 ms after the collapse starts, well after the 100 ms
        // animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(STATE_NORMAL);
            }
        }, 500);
    }
    /**
     * Runs for 100 ms from the current visible height to the target, passing each frame through
     * setVisibleHeight so its clamps apply.
     */
    private void animateVisibleHeight(int desiredHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), desiredHeight);
        animator.setDuration(100).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight(((int) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
    @Override
    public void setState(int state) {
        if (state == this.state) return;
        if (state == STATE_REFRESHING) {
            headImage.setVisibility(View.VISIBLE);
            headImage.setImageResource(R.drawable.zall_recycle_loading_animation);
            if (headImage.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) headImage.getDrawable()).start();
            }
            // Entering refreshing also animates to headerHeight, so a refresh set from outside
            // expands the header too.
            animateVisibleHeight(headerHeight);
        } else {
            headImage.setVisibility(View.VISIBLE);
            headImage.setImageResource(R.drawable.valnonia_loading_01);
            if (headImage.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) headImage.getDrawable()).stop();
            }
        }
        // this.state still holds the previous state here; the new value is stored only after the
        // switch.
        switch (state) {

            case STATE_NORMAL:
                if (this.state == STATE_RELEASE_TO_REFRESH) {
                    headImage.setImageResource(R.drawable.zall_recycle_loading_animation);
                    if (headImage.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) headImage.getDrawable()).stop();
                    }
                }
                if (this.state == STATE_REFRESHING) {
                    if (headImage.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) headImage.getDrawable()).start();
                    }
                    headImage.setImageResource(R.drawable.valnonia_loading_01);
                }
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (this.state != STATE_RELEASE_TO_REFRESH) {
                    if (headImage.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) headImage.getDrawable()).stop();
                    }
                    headImage.setImageResource(R.drawable.valnonia_loading_01);
                }
                break;
            case STATE_REFRESHING:
                break;
            default:
        }
        this.state = state;
    }
    @Override
    public int getState() {
        return state;
    }
    @Override
    public ViewParent getHeadParent() {
        return this.getParent();
    }
    @Override
    public int getVisibleHeight() {
        // The visible height is the inner layout's height, not this view's measured height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }
    public void setOnRefreshHeadHeightChange(ValnoniaRefreshHeader.HeightChangeListener heightChange) {
        this.heightChangeListener = heightChange;
    }
    @Override
    public View RefreshView() {
        return this;
    }
    public interface HeightChangeListener {
        void onHeightChange(int height);
    }
}

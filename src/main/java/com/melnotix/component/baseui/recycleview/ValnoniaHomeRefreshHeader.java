/*
 * Pull-to-refresh header whose height follows the drag, with a head image and a bottom image
 * inside a content layout. initView inflates the layout, measures both images and sets
 * triggerHeight to their summed heights plus 20dp and maxHeight to 146dp. onMove feeds each drag
 * delta to setVisibleHeight, which sizes the content layout and the outer header, positions and
 * fades the head image, and changes state once the pull has reached maxHeight. releaseAction
 * starts a refresh when released at or beyond triggerHeight and animates to that height, otherwise
 * back to 0. refreshComplete and reset return the header to 0 and normal, with delays before
 * Android N.
 */
package com.melnotix.component.baseui.recycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.component.R;

import xrecycleview.BaseRefreshHeader;

public class ValnoniaHomeRefreshHeader extends LinearLayout implements BaseRefreshHeader {

    private int state = BaseRefreshHeader.STATE_NORMAL;
    /**
     * Receives every requested height before it is clamped, so it can see negative values.
     */
    private HeightChangeListener heightChangeListener;
    private LinearLayout headerView;

    private RelativeLayout contentLayout;
    private ImageView headImage;
    private ImageView bottomImage;

    private int maxHeight;//下拉的最大高度
    private int triggerHeight;//触发的高度
    private int headImageHeight;

    /**
     * Latches true once a pull reaches maxHeight and is cleared only when height falls to 0 or
     * refreshComplete runs; while it is set the head image is shown and the state follows the
     * height.
     */
    private boolean isMaxHeight;

    private int bottomImageHeight;

    /**
     * Divisor for the head image's bottom margin; at a screen width of 1080 or more it stays 1.6,
     * and at 720 it becomes 720 / 1080 * 1.6, about 1.07.
     */
    private float scaleRatio = 1.6f;


    public ValnoniaHomeRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public ValnoniaHomeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化头部
     */
    private void initView() {

        //初始化header
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.valnonia_home_refresh_header, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);
        setPadding(0, 0, 0, 0);

        // The inner layout starts at height 0, so the header is collapsed; getVisibleHeight reads
        // this height and setVisibleHeight changes it.
        addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        //初始化控件
        contentLayout = (RelativeLayout) findViewById(R.id.rl_home_refresh_content);
        headImage = (ImageView) findViewById(R.id.refresh_head);
        bottomImage = (ImageView) findViewById(R.id.refresh_bottom);

        // Measuring first gives the images sizes before their heights are read for triggerHeight.
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//首先测量宽高
        headImageHeight = ColorUtils.getViewHeight(headImage);
        bottomImageHeight = ColorUtils.getViewHeight(bottomImage);

        //初始化数据
        maxHeight = ColorUtils.dip2px(getContext(), 146f);
        // For example, images of 60 and 40 px plus 20dp at 40 px give a triggerHeight of 140.
        triggerHeight = headImageHeight + bottomImageHeight + ColorUtils.dip2px(getContext(), 20f);//20为头图要露出的高度;


        float Density = ScreenUtils.getScreenWidth();
        scaleRatio = Density >= 1080 ? scaleRatio : (Density / 1080) * scaleRatio;

    }

    @Override
    public void onMove(float delta) {
        //判断拉下的高度是否大于0（Header没有显示的时候则是0），或者拉的时候delta是否大于0。
        if (getVisibleHeight() > 0 || delta > 0) {
            // A collapsed header grows only on a downward delta; once visible, any delta changes
            // it, including a negative one, which setVisibleHeight clamps at 0.
            setVisibleHeight((int) delta + getVisibleHeight());
        }
    }

    /**
     * Applies a height through a fixed sequence: notify, clamp, size the content, update the latch
     * and the state, pin while refreshing, place and fade the head image, and finally size the
     * outer header.
     */
    public void setVisibleHeight(int height) {
        if (heightChangeListener != null) {
            heightChangeListener.onHeightChange(height);
        }
        if (height < 0) {
            height = 0;
        }
        //当高度变化为0时还原
        if (height <= 0) {
            isMaxHeight = false;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();

        //设置高度，未到达最大高度前不低于触发高度
        if (!isMaxHeight) {
            if (height <= triggerHeight) {
                layoutParams.height = triggerHeight;
            } else {
                layoutParams.height = height;
            }
            headImage.setVisibility(GONE);
        }

        // Once set, the latch stays set here; only a height of 0 above clears it.
        if (!isMaxHeight) {
            isMaxHeight = height >= maxHeight;
        }

        if (isMaxHeight) {
            headImage.setVisibility(VISIBLE);
        }

        //图像还没有出现时不显示头图
        if (state != STATE_REFRESHING && height < triggerHeight) {
            if (headImage.getVisibility() == VISIBLE) {
                headImage.setVisibility(GONE);
            }
        }

        // After the latch, for heights up to maxHeight and while state is at most
        // STATE_RELEASE_TO_REFRESH, a height at or below triggerHeight sets release-to-refresh and
        // a greater one sets normal.
        if (isMaxHeight && height <= maxHeight) {
            layoutParams.height = height <= triggerHeight ? triggerHeight : height;
            if (state <= STATE_RELEASE_TO_REFRESH) {
                if (height <= triggerHeight) {
                    setState(STATE_RELEASE_TO_REFRESH);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }

        // While refreshing, any height is replaced by triggerHeight, so letting go mid-refresh
        // keeps the header at its fixed height.
        if (state == STATE_REFRESHING) {
            headImage.setVisibility(VISIBLE);
            //如果刷新的时候松手的话拉下的高度也需要恢复到固定高度。
            if (height != triggerHeight) {
                height = triggerHeight;
                layoutParams.height = height;
            }
        }

        //根据高度调整头图的下边距
        ColorUtils.setMargins(getContext(), headImage, 0, 0, 0, (int) ((maxHeight - height) / (scaleRatio)));


        //随着高度不断加大，头图逐渐透明
        float avg = (height * 1.0f - triggerHeight * 1.0f) / (maxHeight * 1.0f - triggerHeight * 1.0f);

        headImage.setAlpha(1f - avg);

        //设置内容布局（头图以及其他内容高度）
        contentLayout.setLayoutParams(layoutParams);

        LogUtils.d("下拉", "isMaxHeight:" + String.valueOf(isMaxHeight) + " layoutParamsHeight:" + layoutParams.height + " height:" + height + " mState:" + state);
        //设置整个组件布局
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.height = height;

        //整个组件的高度最大最大不能超过maxHeight
        if (lp.height > maxHeight) {
            lp.height = maxHeight;
        }
        headerView.setLayoutParams(lp);

    }

    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();

        // The release height must be at least triggerHeight and the state below STATE_REFRESHING.
        if (getVisibleHeight() >= triggerHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }

        if (state != STATE_REFRESHING) {
            animateVisibleHeight(0);
        }
        if (state == STATE_REFRESHING) {
            animateVisibleHeight(triggerHeight);
        }

        return isOnRefresh;
    }

    @Override
    public void refreshComplete() {

        // Clearing the latch makes the next pull start again with the content held at
        // triggerHeight.
        isMaxHeight = false;
        setState(STATE_DONE);
        // From Android N on the reset runs at once; before that it waits 200 ms on headerView's
        // message queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            reset();
        } else {
            if (headerView != null) {
                headerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                }, 200);
            }
        }
    }

    /**
     * Collapses to 0 and then sets normal, waiting 500 ms for the state change before Android N.
     */
    public void reset() {
        animateVisibleHeight(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setState(STATE_NORMAL);
        } else {
            if (headerView != null) {
                headerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setState(STATE_NORMAL);
                    }
                }, 500);
            }
        }

    }

    /**
     * Runs for 100 ms from the current visible height to the target, passing each frame through
     * setVisibleHeight so all of its sizing rules apply.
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
        // Repeating the current state does nothing, so image swaps happen only on a real change.
        if (state == this.state) return;

        // Refreshing loads the animated drawable and starts it; every other state loads the still
        // image and stops any animation.
        if (state == STATE_REFRESHING) {
            headImage.setVisibility(View.VISIBLE);
            headImage.setImageResource(R.drawable.animotion_home_pull);
            if (headImage.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) headImage.getDrawable()).start();
            }
        } else {
            headImage.setVisibility(View.VISIBLE);
            headImage.setImageResource(R.drawable.home_pull_animation1);
            if (headImage.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) headImage.getDrawable()).stop();
            }
        }

        // Inside the switch this.state still holds the previous state, because the new value is
        // stored only at the end.
        switch (state) {
            case STATE_NORMAL:
                if (this.state == STATE_RELEASE_TO_REFRESH) {
                    headImage.setImageResource(R.drawable.animotion_home_pull);
                    if (headImage.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) headImage.getDrawable()).stop();
                    }
                }
                if (this.state == STATE_REFRESHING) {
                    if (headImage.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) headImage.getDrawable()).start();
                    }

                    headImage.setImageResource(R.drawable.home_pull_animation1);
                }
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (this.state != STATE_RELEASE_TO_REFRESH) {
                    if (headImage.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) headImage.getDrawable()).stop();
                    }
                    headImage.setImageResource(R.drawable.home_pull_animation1);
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

    public void setOnRefreshHeadHeightChange(HeightChangeListener heightChange) {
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

/*
 * Shows a list of ShareLinks in a ViewPager, with a row of dots along the bottom. setPages copies
 * the data, resets the pager to page 0 and rebuilds the dots; the page-change listener and
 * selectIndicator keep the lit dot in step with the current page. startTurning posts turnTask on
 * this view, and turnTask reposts itself every turningTime ms while turning is true; stopTurning
 * clears both the flag and the pending post. BannerAdapter makes a fresh BannerImageHolderView per
 * page, using the listener and radius that setPages stored.
 */
package com.melnotix.component.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnotix.base.ui.ShareLinks;
import com.melnotix.component.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 加底部圆点指示器，可定时翻页，翻到最后一页后回到第一页。
 */
public class ConvenientBanner extends RelativeLayout {

    private final BannerViewPager viewPager;
    private final LinearLayout indicatorView;
    /**
     * Own copy of the data that the adapter reads for its count and pages. It may only change as
     * in setPages, followed by notifyDataSetChanged.
     */
    private final List<ShareLinks> pages = new ArrayList<>();
    private BannerImageHolderView.OnBannerClickListener onBannerClickListener;
    private int cornerRadius;
    private long turningTime;
    /**
     * Checked inside turnTask, so a run already under way does not reschedule itself once
     * stopTurning clears the flag.
     */
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                if (pages.size() > 1) {
                    // Example: with 3 pages, current page 2 gives (2 + 1) % 3 = 0, back to the
                    // first page.
                    int next = (viewPager.getCurrentItem() + 1) % pages.size();
                    // The jump back to the first page is not animated.
                    viewPager.setCurrentItem(next, next != 0);
                }
                // Reposts even with one page or none, so turning resumes on its own once more
                // pages arrive.
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        // Fires for both swipes and timed turns, so the dots follow either one.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorView = new LinearLayout(context);
        indicatorView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        // The dot row sits 8 dp above the bottom edge.
        params.bottomMargin = dp(8);
        addView(indicatorView, params);
    }

    /**
     * Shows data from the first page; null or empty clears the banner. cornerRadius (px) rounds
     * the images, 0 keeps them square.
     */
    public void setPages(List<? extends ShareLinks> data, BannerImageHolderView.OnBannerClickListener listener, int cornerRadius) {
        this.onBannerClickListener = listener;
        this.cornerRadius = cornerRadius;
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        // ViewPager throws when the adapter's count changes without this notification, so it must
        // follow every change to pages.
        viewPager.getAdapter().notifyDataSetChanged();
        // Jumps to page 0 without animation; a running timer keeps its schedule.
        viewPager.setCurrentItem(0, false);

        indicatorView.removeAllViews();
        // A single page gets no dots.
        if (pages.size() > 1) {
            // 6 dp dots with half a dot of margin on each side, so neighbours are 6 dp apart.
            int size = dp(6);
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
                dotParams.leftMargin = size / 2;
                dotParams.rightMargin = size / 2;
                indicatorView.addView(dot, dotParams);
            }
        }
        // Lights the first dot; with no dots, the loop in selectIndicator does nothing.
        selectIndicator(0);
    }

    /**
     * Moves on one page every turningTime ms until stopTurning.
     */
    public void startTurning(long turningTime) {
        this.turningTime = turningTime;
        turning = true;
        // Any earlier post is removed first, so repeated startTurning calls never stack timers.
        removeCallbacks(turnTask);
        postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * false stops the user from swiping; timed turning still works.
     */
    public void setManualPageable(boolean manualPageable) {
        // BannerViewPager's touch overrides read this on every event, so a change takes effect on
        // the next touch.
        viewPager.manualPageable = manualPageable;
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicatorView.getChildCount(); i++) {
            // Only the dot at position gets the selected drawable and every other dot is reset, so
            // no old highlight remains.
            indicatorView.getChildAt(i).setBackgroundResource(i == position
                    ? R.drawable.widget_banner_dot_selected : R.drawable.widget_banner_dot_normal);
        }
    }

    private int dp(float value) {
        // Example: 8 dp on a screen of density 3.0 gives 24 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BannerImageHolderView holder = new BannerImageHolderView();
            View view = holder.createView(container.getContext());
            // cornerRadius and onBannerClickListener are read when the page is built;
            // POSITION_NONE makes notifyDataSetChanged rebuild every page with the new values.
            holder.updateUI(pages.get(position), position, cornerRadius, onBannerClickListener);
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt on every notifyDataSetChanged, so new data always shows.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    static final class BannerViewPager extends ViewPager {
        boolean manualPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With manualPageable false, swipes are neither taken from the children nor handled,
            // so taps still reach a page's click listener; turnTask moves pages through
            // setCurrentItem, which needs no touch.
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}

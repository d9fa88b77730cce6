/*
 * Tilts ViewPager pages about the vertical axis by an angle in proportion to their offset, clamped
 * to one page width on either side.
 */
package com.melnotix.component.banner.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时页面绕 Y 轴转动：当前页不转，相邻页转 maxRotate 度，支点在靠近当前页的一侧。
 */
public class RotateYTransformer implements ViewPager.PageTransformer {

    private final float maxRotate;

    public RotateYTransformer(float maxRotate) {
        this.maxRotate = maxRotate;
    }

    /**
     * position is -1 for the page to the left, 0 for the current page and 1 for the one to the
     * right; pages further off keep the full rotation.
     */
    @Override
    public void transformPage(View page, float position) {
        // Clamped to [-1, 1], so a page at 2.5 is treated as if at 1.
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotY(page.getHeight() / 2f);
        // A page on the left turns about its right edge, one on the right about its left edge.
        page.setPivotX(page.getWidth() * (1f - p) / 2f);
        // Example: maxRotate 30 and position -0.5 give -15 degrees, with the pivot at 0.75 of the
        // width.
        page.setRotationY(p * maxRotate);
    }
}

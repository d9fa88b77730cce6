/*
 * Shows a popup that animates its content in, then animates it out, and dismisses itself. Each
 * show override calls the superclass first and then starts showThenHide(), which chains the hide
 * animation from the show animation's end callback and dismisses from the hide animation's end
 * callback. With 1500 ms per phase, a show lasts about 3000 ms.
 */
package com.valnonia.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.valnonia.home.launcher.ViewAnimations;

public class WelcomePopWindow extends PopupWindow {
    public final int animationDuration = 1500;
    private View contentView;

    public WelcomePopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
    }

    /**
     * This constructor makes the window non-focusable and ignores outside touches, with a
     * transparent background. The four-argument form leaves these settings at their defaults.
     */
    public WelcomePopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        this.contentView = contentView;
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showThenHide();

    }


    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        showThenHide();

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showThenHide();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showThenHide();
    }

    /**
     * Runs the hide animation only after the show animation ends and calls dismiss() only after
     * the hide animation ends, which gives 1500 + 1500 ms.
     */
    private void showThenHide() {

        ViewAnimations.setShowAnimator(contentView, animationDuration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewAnimations.setHideAnimator(contentView, animationDuration, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        dismiss();
                    }
                });
            }
        });

    }

}

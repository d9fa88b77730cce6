/*
 * Static helpers that fade, slide or rotate a view. The setShowAnimation and setHideAnimation
 * methods use view animations, which only change how the view is drawn and keep the last frame
 * through setFillAfter. The Animator methods change the view's real alpha property. Most methods
 * return silently for a null view or a negative duration, and durations are in milliseconds.
 */
package com.valnonia.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public final class ViewAnimations {

	/**
	 * 设置View显示动画
	 * 
	 * @param view
	 * @param time
	 */
	public static void setShowAnimation(final View view, int time) {
		if (view == null || time < 0) {
			return;
		}
		AlphaAnimation alphaAniShow = new AlphaAnimation(0.0f, 1.0f);
		alphaAniShow.setDuration(time);
		alphaAniShow.setFillAfter(true);
		alphaAniShow.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The view is made visible only as the fade starts. It keeps alpha 1 after the end
				// because of setFillAfter.
				view.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		view.startAnimation(alphaAniShow);
	}
	/**
	 * 设置View可见后播放透明度动画
	 * 
	 * @param view
	 * @param time
	 * @param animationListener
	 */
	public static void setShowAnimation(final View view, int time,
			Animation.AnimationListener animationListener) {
		if (view == null || time < 0) {
			return;
		}
		// The caller's listener replaces the internal one, so visibility is set before starting.
		view.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAniShow = new AlphaAnimation(0.0f, 1.0f);
		alphaAniShow.setDuration(time);
		alphaAniShow.setFillAfter(true);
		alphaAniShow.setAnimationListener(animationListener);
		view.startAnimation(alphaAniShow);
	}
	/**
	 * 设置View隐藏动画
	 * 
	 * @param view
	 * @param time
	 */
	public static void setHideAnimation(final View view, int time) {
		if (view == null || time < 0) {
			return;
		}
		AlphaAnimation alphaAniHide = new AlphaAnimation(1.0f, 0.0f);
		alphaAniHide.setDuration(time);
		alphaAniHide.setFillAfter(true);
		alphaAniHide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE at the end removes the view from layout. The view's own alpha is untouched,
				// since only the drawing faded.
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(alphaAniHide);
	}
	/**
	 * 设置View隐藏动画 自定义监听
	 * 
	 * @param view
	 * @param time
	 * @param animationListener
	 */
	public static void setHideAnimation(final View view, int time,
			Animation.AnimationListener animationListener) {
		if (view == null || time < 0) {
			return;
		}
		AlphaAnimation alphaAniHide = new AlphaAnimation(1.0f, 0.0f);
		alphaAniHide.setDuration(time);
		alphaAniHide.setFillAfter(true);
		// Visibility is left to the caller's listener. Without that, the view stays visible but is
		// drawn transparent through setFillAfter.
		alphaAniHide.setAnimationListener(animationListener);
		view.startAnimation(alphaAniHide);
	}
	/**
	 * 属性动画 显示
	 * @param view
	 * @param secondes
	 */
	public static void setShowAnimator(final View view, int secondes) {
		if (view == null || secondes < 0) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		// Starts from alpha 0, so it also restores a view that a hide animator left at alpha 0.
		ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(secondes)
				.start();
	}
	/**
	 * 属性动画 显示 自定义监听
	 * @param view
	 * @param secondes
	 * @param listener
	 */
	public static void setShowAnimator(final View view, int secondes,
			AnimatorListenerAdapter listener) {
		if (view == null || secondes < 0) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
		oa.setDuration(secondes);
		oa.addListener(listener);
		oa.start();
	}
	/**
	 * 属性动画
	 * @param view
	 * @param secondes
	 */
	public static void setHideAnimator(final View view, int secondes) {
		if (view == null || secondes < 0) {
			return;
		}
		// The real alpha stays 0 after this, so showing the view again needs an alpha reset, which
		// setShowAnimator does.
		ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
		oa.setDuration(secondes);
		oa.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
		oa.start();
	}

	public static void setInvisibleAnimator(final View view, int secondes) {
		if (view == null || secondes < 0) {
			return;
		}
		ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
		oa.setDuration(secondes);
		oa.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// INVISIBLE keeps the view's layout space, unlike GONE in setHideAnimator.
				view.setVisibility(View.INVISIBLE);
			}
		});
		oa.start();
	}
	/**
	 * 属性动画
	 * @param view
	 * @param secondes
	 * @param listener
	 */
	public static void setHideAnimator(final View view, int secondes,
			AnimatorListenerAdapter listener) {
		if (view == null || secondes < 0) {
			return;
		}
		ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
		oa.setDuration(secondes);
		// Visibility is not changed. The view ends at alpha 0 unless the listener hides it.
		oa.addListener(listener);
		oa.start();
	}
	/**
	 * 平移 
	 * @param context
	 * @param view
	 * @param listener
	 */
	public static void startTranslateAnimations(Context context, View view,
			Animation.AnimationListener listener) {
		// Both parts share the set's interpolator and run 1000 ms with the end state kept. For
		// example, a 100 px tall view fades out while moving 200 px down.
		AnimationSet animationSet = new AnimationSet(true);
		// 透明度渐变
		AlphaAnimation aanAlphaAnimation = new AlphaAnimation(1, 0);
		aanAlphaAnimation.setDuration(1000);
		// 向下移动
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 2.0f);
		ta.setDuration(1000);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(aanAlphaAnimation);
		animationSet.addAnimation(ta);
		view.startAnimation(animationSet);

		if (listener != null) {
			// The listener is attached after startAnimation, which only schedules the animation,
			// so the translate part's start and end callbacks still reach it.
			ta.setAnimationListener(listener);
		}

	}
	/**
	 * 旋转
	 * @param view
	 * @param from
	 * @param to
	 */
	public static void rotate(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation",
                from, to).setDuration(200);
        // The pivot sits at the measured centre, for example 24,24 for a 48 by 48 view. An
        // unmeasured view has size 0 and turns about its top-left corner.
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        animator.start();
    }
}

/*
 * Animates a heart view along a random Bezier path inside a parent group: start adds the view,
 * runs a HeartPathAnimation on it, and posts its removal once the animation ends. The first ten
 * start calls build fresh paths through createPath and cache them under keys 1 to 10, and later
 * calls reuse a randomly picked cached path. An atomic counter tracks animations in flight and is
 * passed to createPath, so paths built while more hearts are moving end higher. Each frame moves
 * the view along the path and rotates it, gives it a pop-in scale and fades it out.
 */
package com.valnonia.livestream.like;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Livestream heart animation
 */
public final class HeartAnimator extends HeartAnimatorBase {

    /**
     * Goes up in onAnimationStart and down in onAnimationEnd, so it holds the number of hearts
     * currently animating.
     */
    final AtomicInteger activeCount = new AtomicInteger(0);

    /**
     * Counts start calls; its values 1 to 10 are the only keys ever written to pathCache.
     */
    private int favorCount = 0;
    private HashMap<Integer, Path> pathCache = null;
    Handler handler = new Handler(Looper.getMainLooper());
    private final Random random2;//随机选取缓存的路径

    public HeartAnimator(HeartConfig config) {
        super(config);
        pathCache = new HashMap<>();
        this.random2 = new Random();
    }

    @Override
    public final void start(final View heart, final ViewGroup parent) {
        parent.addView(heart, new ViewGroup.LayoutParams(config.width, config.height));
        Path path;
        favorCount ++;
        if(favorCount > 10) {
            // nextInt() % 10 lies in -9..9, so the absolute value is 0..9 and adding 1 gives
            // 1..10, which always hits a key stored by one of the first ten calls.
            path = pathCache.get(Math.abs(random2.nextInt() % 10) + 1);
        } else {
            // A randomLength of 2 doubles config.animLength in the climb height that createPath
            // computes.
            path = createPath(activeCount, parent, 2);
            pathCache.put(favorCount, path);
        }
        // Start animation with random bezier path
        Animation valueAnimator = new HeartPathAnimation(path, randomRotation(), parent, heart);
        valueAnimator.setDuration(config.duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                activeCount.incrementAndGet();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted to the main looper, so it runs after this callback has
                // returned rather than inside it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(heart);
                    }
                });
                activeCount.decrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(valueAnimator);
    }

    final static class HeartPathAnimation extends Animation {
        private PathMeasure pathMeasure;
        private float pathLength;
        private View target;
        private float rotation;

        /**
         * Also switches the parent to a hardware layer while this animation is being built.
         */
        public HeartPathAnimation(Path path, float randomRotation, View parent, View target) {
            this.pathMeasure = new PathMeasure(path, false);
            this.pathLength = pathMeasure.getLength();
            this.target = target;
            this.rotation = randomRotation;
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // Only the position is written into the transformation matrix, at a distance of
            // interpolatedTime times the measured contour length.
            pathMeasure.getMatrix(interpolatedTime *pathLength, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            // Rotation grows linearly from 0 at the start to the random angle at the end.
            target.setRotation(interpolatedTime * rotation);

            float scale;
            // Scaling by 3000 makes the 200 and 300 thresholds equal interpolatedTime values of
            // about 0.0667 and 0.1.
            float offsetTime = interpolatedTime * 3000;
            if(offsetTime < 200) {
                // Scale grows from 0.2 to 1.1 over the first phase; for example, interpolatedTime
                // 0.0333 gives 0.0333 / 0.0667 * 0.9 + 0.2 = 0.65.
                scale = (float) ((interpolatedTime - 0) / (0.06666667014360428 - 0) * (1.100000023841858 - 0.20000000298023224) + 0.20000000298023224);
            } else if(offsetTime < 300) {
                // Scale then eases back from 1.1 to 1.0 by interpolatedTime 0.1, and stays at 1
                // after that.
                scale = (float) ((interpolatedTime - 0.06666667014360428) / (0.10000000149011612 - 0.06666667014360428) * (1.0 - 1.100000023841858) + 1.100000023841858);
            } else {
                scale = (float) 1;
            }
            target.setScaleX(scale);
            target.setScaleY(scale);

            // Alpha falls linearly from 1 to 0, so the heart is invisible on the last frame.
            t.setAlpha(1.0f - interpolatedTime);
        }
    }
}

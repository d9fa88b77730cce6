/*
 * Holds the shared config and random source for heart animators and builds the path a heart
 * follows, leaving start to subclasses. createPath starts at initX, initY pixels above the
 * parent's bottom edge, climbs a randomized height, and joins two cubic curves through a
 * horizontally jittered midpoint. HeartConfig gathers the pixel sizes and timing, read from styled
 * attributes with resource values as fallbacks.
 */
package com.valnonia.livestream.like;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.valnonia.live.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HeartAnimatorBase {

    protected final HeartConfig config;
    /**
     * This one generator is shared by randomRotation and createPath.
     */
    private final Random random;

    public HeartAnimatorBase(HeartConfig config) {
        this.config = config;
        this.random = new Random();
    }

    /**
     * @return A random rotation between -14.3 and 14.3
     */
    public float randomRotation() {
        // nextFloat is in [0, 1), so the result lies in [-14.3, 14.3); for example, 0.5 gives 0.
        return random.nextFloat() * 28.6f - 14.3f;
    }

    public abstract void start(View favorView, ViewGroup parentViewGroup);

    /**
     * Create a random bezier path.
     *
     * @param activeAnimationCount
     * @return a bezier path for heart animation
     */
    public Path createPath(AtomicInteger activeAnimationCount, View parent, int randomLength) {
        // Both names refer to the same generator, so the x and y draws come from one sequence.
        Random randomX = this.random;
        Random randomY = this.random;

        // nextInt throws IllegalArgumentException unless config.xRand is positive, and the same
        // holds for animLengthRand below.
        int xRand1 = randomX.nextInt(config.xRand);
        int xRand2 = randomY.nextInt(config.xRand);

        int p1x = config.initX;
        // Before the parent is laid out its height is 0, so the start point lies initY pixels
        // above the top edge.
        int p1y = parent.getHeight() - config.initY;

        int p2x = config.baseX + xRand2;
        int p2y;

        // Pick a random point on the x axis to begin with
        int xLength = random.nextInt(config.animLengthRand);

        // Higher heart on the screen -> higher point
        xLength += config.animLength * randomLength + 15 * activeAnimationCount.intValue();

        // The climb is the random part plus animLength times randomLength plus 15 per active
        // animation; for example, 20 + 100 * 2 + 15 * 3 = 265, so with p1y = 1000 the end sits at
        // y 735.
        p2y = (int) (p1y - xLength);

        int diffx = config.baseX + xRand1;
        // The join point is halfway up the climb, at x baseX plus its own random offset.
        int diffy = p1y - (int) (xLength/2);

        // Create the path new path
        Path path = new Path();
        path.moveTo(p1x, p1y);
        // Control points sit xLength / bezierFactor above and below the ends; this is integer
        // division, so a bezierFactor of 0 throws ArithmeticException.
        path.cubicTo(p1x, p1y - (int) (xLength/config.bezierFactor), diffx, diffy + (int) (xLength/config.bezierFactor), diffx, diffy);
        // moveTo opens a second contour that begins at the join point.
        path.moveTo(diffx, diffy);
        path.cubicTo(diffx, diffy-(int) (xLength/config.bezierFactor), p2x, p2y + (int) (xLength/config.bezierFactor), p2x, p2y);

        return path;
    }

    public static final class HeartConfig {
        public int initX;
        public int initY;
        public int xRand;
        public int animLength;
        public int animLengthRand;
        public int bezierFactor;
        public int baseX;
        public int width;
        public int height;
        public int duration;

        /**
         * The float arguments are the fallbacks for initX and initY; baseX, width and height are
         * copied from the int arguments in order, so heartHeight becomes width and heartWidth
         * becomes height.
         */
        public static HeartConfig fromTypeArray(TypedArray typedArray, float maxHeartOffset, float heartInitialX, int heartAnimHeight, int heartHeight, int heartWidth) {
            HeartConfig config = new HeartConfig();
            Resources res = typedArray.getResources();
            // getDimension returns pixels as a float, and the cast truncates toward zero.
            config.initX = (int) typedArray.getDimension(R.styleable.HeartLayout_initX, maxHeartOffset);
            config.initY = (int) typedArray.getDimension(R.styleable.HeartLayout_initY, heartInitialX);
            config.xRand = (int) typedArray.getDimension(R.styleable.HeartLayout_xRand,            res.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            config.animLength = (int) typedArray.getDimension(R.styleable.HeartLayout_animLength,           res.getDimensionPixelOffset(R.dimen.heart_anim_length));
            config.animLengthRand = (int) typedArray.getDimension(R.styleable.HeartLayout_animLengthRand,         res.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            config.bezierFactor = typedArray.getInteger(R.styleable.HeartLayout_bezierFactor,             res.getInteger(R.integer.heart_anim_bezier_factor));
            config.baseX = heartAnimHeight;
            config.width = heartHeight;
            config.height = heartWidth;
            config.duration = typedArray.getInteger(R.styleable.HeartLayout_anim_duration, res.getInteger(R.integer.anim_duration));
            return config;
        }
    }

}

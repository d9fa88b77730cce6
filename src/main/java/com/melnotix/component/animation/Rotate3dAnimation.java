/*
 * An Animation that turns a view about its vertical axis while moving it along the camera's depth
 * axis. The pivot is given as pixels, or, through centerXType and centerYType, relative to the
 * view or its parent. It can be built in code or inflated from XML attributes. initialize resolves
 * the pivot and creates the Camera that applyTransformation uses on every frame, so it must run
 * before any frame. Static helpers keep a shared reference to an activity's content view so a
 * snapshot bitmap can be taken later, and start a turn of that view about its own centre.
 */
package com.melnotix.component.animation;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.melnotix.component.R;

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    /**
     * Raw centerX and centerY as given, read according to their type. pivotX and pivotY hold the
     * resolved pixel values actually used.
     */
    private float centerX;
    private float centerY;
    private float pivotX;
    private float pivotY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;
    /**
     * 0 equals Animation.ABSOLUTE, so by default centerX and centerY are read as pixels.
     */
    private int centerXType = 0;
    private int centerYType = 0;

    /**
     * Shared by all instances and activities; the view stays referenced until onDestroy or another
     * setLastView call replaces it.
     */
    public static View lastView = null;

    /**
     * The pivot type stays ABSOLUTE, so centerX and centerY are pixel offsets within the view.
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    public Rotate3dAnimation(float fromDegrees, float toDegrees, int centerXType, float centerX, int centerYType, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerXType = centerXType;
        this.centerX = centerX;
        this.centerYType = centerYType;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    /**
     * xml属性 rotate3dAnimation
     */
    public Rotate3dAnimation(Context context, AttributeSet attrs) {

        // Unset attributes default to 0, except reverse, which defaults to true.
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Rotate3dAnimation);
        this.fromDegrees = ta.getFloat(R.styleable.Rotate3dAnimation_fromDegrees, 0);
        this.toDegrees = ta.getFloat(R.styleable.Rotate3dAnimation_toDegrees, 0);
        this.centerX = ta.getFloat(R.styleable.Rotate3dAnimation_centerX, 0);
        this.centerY = ta.getFloat(R.styleable.Rotate3dAnimation_centerY, 0);
        this.depthZ = ta.getFloat(R.styleable.Rotate3dAnimation_depthZ, 0);
        this.reverse = ta.getBoolean(R.styleable.Rotate3dAnimation_reverse, true);
        this.centerYType = ta.getInteger(R.styleable.Rotate3dAnimation_centerYType, 0);
        this.centerXType = ta.getInteger(R.styleable.Rotate3dAnimation_centerXType, 0);

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A fresh Camera is made on each initialize, so state from a previous run does not carry
        // over.
        camera = new Camera();
        // The resolved pixel value of centerX is kept in pivotX. For example, RELATIVE_TO_SELF 0.5
        // on a view 1080 px wide gives 540.
        this.pivotX = resolveSize(centerXType, centerX, width, parentWidth);
        this.pivotY = resolveSize(centerYType, centerY, height, parentHeight);

    }

    public static Bitmap getLastView() {
        if (lastView != null) {
            lastView.setDrawingCacheEnabled(true);
            // The cache is copied so the returned bitmap does not depend on the drawing cache,
            // which is switched off on the next line. Returns null while no view is set.
            Bitmap bitmap = Bitmap.createBitmap(lastView.getDrawingCache());
            lastView.setDrawingCacheEnabled(false);
            return bitmap;
        }
        return null;
    }

    /**
     * Drops the shared view reference so the view, and the activity holding it, are no longer kept
     * by this class.
     */
    public static void onDestroy() {
        lastView = null;
    }

    /**
     * If the activity, its window or its decor view is missing, nothing changes and the previous
     * lastView remains.
     */
    public static void setLastView(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }
        lastView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear between the two angles; from 0 to 90 at interpolatedTime 0.5 gives 45.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final float centerX = this.pivotX;
        final float centerY = this.pivotY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();
        camera.save();
        // With reverse, depth rises from 0 to depthZ, moving the view away as it turns. Without
        // it, depth starts at depthZ and returns to 0. For depthZ 300 at time 0.25 the depths are
        // 75 and 225.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        // save and restore around the camera steps keep each frame's translation and rotation from
        // adding to the next.
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting the pivot to the origin before the camera matrix and back after it makes the
        // turn happen about the pivot rather than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

    }

    /**
     * Returns without effect when the activity, its window, decor view or content view is missing.
     * fov becomes depthZ and toBack becomes reverse.
     */
    public static void rotate3dAnimationStart(Activity activity, long duration, float from, float to, float fov, boolean toBack, Animation.AnimationListener listener) {
        if (activity == null) {
            return;
        }
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }

        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        if (view != null) {
            // The pivot is half the view's own width and height, so the content turns about its
            // centre.
            Rotate3dAnimation animation = new Rotate3dAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, fov, toBack);
            animation.setDuration(duration);
            if (listener != null)
                animation.setAnimationListener(listener);
            view.startAnimation(animation);
        }
    }
}

/*
 * Glide bitmap transformation that rounds an image's corners in one of two ways. If filletRadius
 * is set, the work goes to CornerUtils.fillet. Otherwise it draws the image through a shader into
 * a rounded rectangle, with an optional stroke outline. The constructor used decides which fields
 * are set and so which path runs. equals, hashCode and updateDiskCacheKey all cover the same five
 * fields, so the memory and disk caches tell differently configured instances apart.
 */
package com.melnotix.base.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melnotix.base.utils.CornerUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation to round the corners of an image.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Seeds hashCode only; the disk cache key uses ID_BYTES, which come from the class name
     * instead.
     */
    private static final String ID = "com.melnotix.base.utils.glide.e";
    private static final byte[] ID_BYTES = RoundedCornersTransformation.class.getName().getBytes(CHARSET);

    /**
     * Corner radius in pixels, already scaled by display density: 8 dp at density 2.0 gives 16 px.
     * A value of 0 gives square corners.
     */
    private float radius = 0;
    private int margin = 0;
    /**
     * Any nonzero value sends transform to the CornerUtils path, so radius and stroke are then
     * ignored.
     */
    private int filletRadius = 0;
    private int strokeColor = Color.WHITE;
    private boolean strokeEnabled = false;

    /**
     * Keeps every default, so transform draws with radius 0 and no stroke.
     */
    public RoundedCornersTransformation(Context context) {
    }

    /**
     * The dp value is converted with the system display density, not the given context.
     */
    public RoundedCornersTransformation(Context context, int filletRadius) {
        this.radius = Resources.getSystem().getDisplayMetrics().density * filletRadius;
    }

    /**
     * margin and filletRadius are stored as given, without density scaling, and are passed to
     * CornerUtils.fillet unchanged.
     */
    public RoundedCornersTransformation(Context context, int margin, int filletRadius) {
        this.margin = margin;
        this.filletRadius = filletRadius;
    }

    /**
     * isSelected turns on a stroke outline drawn in strokeColor over the rounded image.
     */
    public RoundedCornersTransformation(Context context, int filletRadius, int strokeColor, boolean isSelected) {
        this.radius = Resources.getSystem().getDisplayMetrics().density * filletRadius;
        this.strokeColor = strokeColor;
        this.strokeEnabled = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return Float.compare(radius, other.radius) == 0
                && margin == other.margin
                && filletRadius == other.filletRadius
                && strokeColor == other.strokeColor
                && strokeEnabled == other.strokeEnabled;
    }

    /**
     * Combines the same fields that equals compares, so instances that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        int hash = ID.hashCode();
        hash = 31 * hash + Float.floatToIntBits(radius);
        hash = 31 * hash + margin;
        hash = 31 * hash + filletRadius;
        hash = 31 * hash + strokeColor;
        hash = 31 * hash + (strokeEnabled ? 1 : 0);
        return hash;
    }

    /**
     * 17 bytes: one 4-byte float, three 4-byte ints and one byte for the stroke flag.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(17)
                .putFloat(radius)
                .putInt(margin)
                .putInt(filletRadius)
                .putInt(strokeColor)
                .put((byte) (strokeEnabled ? 1 : 0))
                .array());
    }

    public float dpToPx(int dp) {
        return Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                  int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The output takes the source's size, not outWidth and outHeight. A bitmap is reused from
        // the pool when one is free, and allocated otherwise.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        if (filletRadius != 0) {
            result = CornerUtils.fillet(filletRadius, toTransform, margin);
            return result;
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source pixels only inside the rounded rectangle drawn below,
        // so the corners outside it keep the target's transparent pixels.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (strokeEnabled) {
            Paint strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the bitmap's edge, so its outer half is clipped. At density
            // 3 the width is 9 px and about 4.5 px show.
            strokePaint.setStrokeWidth(dpToPx(3));
            strokePaint.setColor(strokeColor);
            strokePaint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight()), radius, radius, strokePaint);
        }
        return result;
    }

}

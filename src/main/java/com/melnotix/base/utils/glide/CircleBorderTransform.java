/*
 * Glide bitmap transformation that cuts a centred square from the source and draws it as a circle,
 * with an optional ring border. Its equals, hashCode and disk cache key all depend only on border
 * width and color, so two transforms with the same settings share cached results.
 */
package com.melnotix.base.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆形图片边框显示
 */
public class CircleBorderTransform extends BitmapTransformation {
    /**
     * 图片边框宽
     */
    private float borderWidth;
    /**
     * 图片边框画笔
     */
    private Paint borderPaint;

    private static final String CLASS_ID = "com.melnotix.base.utils.glide.a";
    private static final byte[] CLASS_ID_BYTES = CircleBorderTransform.class.getName().getBytes(CHARSET);

    /**
     * Leaves borderWidth at 0 and borderPaint null, so transform draws a plain circle with no
     * border.
     */
    public CircleBorderTransform(Context context) {
    }

    /**
     * The width is taken in dp and scaled by the screen density: 2 at density 3 gives 6 px. The
     * stroke is centred on its path, which is why transform pulls the ring in by half the width.
     */
    public CircleBorderTransform(Context context, int borderWidth, int borderColor) {
        this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleBorderTransform)) {
            return false;
        }
        CircleBorderTransform other = (CircleBorderTransform) o;
        return borderWidth == other.borderWidth
                && (borderPaint == null ? other.borderPaint == null
                : other.borderPaint != null && borderPaint.getColor() == other.borderPaint.getColor());
    }

    @Override
    public int hashCode() {
        int hash = CLASS_ID.hashCode();
        hash = 31 * hash + Float.floatToIntBits(borderWidth);
        hash = 31 * hash + (borderPaint == null ? 0 : borderPaint.getColor());
        return hash;
    }

    /**
     * Writes 8 bytes after the class name: 4 for the float width and 4 for the int color.
     * Borderless transforms write only the class name.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CLASS_ID_BYTES);
        if (borderPaint != null) {
            messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderPaint.getColor()).array());
        }
    }

    /**
     * The output size comes from the source bitmap, not from outWidth and outHeight. For a 200 by
     * 300 source with a 4 px border, the side is 200 - 2 = 198, the crop starts at (1, 51), and
     * the circle radius is 99.
     */
    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        final int BItmapWidth = (int) (Math.min(toTransform.getWidth(), toTransform.getHeight()) - (borderWidth / 2));
        Bitmap squared = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - BItmapWidth) / 2, (toTransform.getHeight() - BItmapWidth) / 2, BItmapWidth, BItmapWidth);
        Bitmap result = pool.get(BItmapWidth, BItmapWidth, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(BItmapWidth, BItmapWidth, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = BItmapWidth / 2f;
        canvas.drawCircle(r, r, r, paint);

        // A radius of r - borderWidth/2, such as 99 - 2 = 97, keeps the whole 4 px stroke inside
        // the bitmap.
        if (borderPaint != null) {
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return result;
    }
}

/*
 * An ImageView that shows a heart, either from a given bitmap drawable or from a tinted composite.
 * createHeart draws a base image into a new ARGB_8888 bitmap of the base's size, then draws an
 * overlay centred on it with the given colour applied through a SRC_ATOP filter. The decoded
 * source bitmaps, their cached ids, the Paint and the Canvas are static, so every instance and
 * every call reuses them and resets them after drawing.
 */
package com.valnonia.livestream.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valnonia.live.R;

/**
 * 心形图案，可按颜色着色
 */
public class TCHeartView extends ImageView {

    /**
     * These decoded bitmaps are static, so every instance shares them until an instance needs
     * other resource ids.
     */
    private static Bitmap overlayBitmap, baseBitmap;
    /**
     * These record which resource each static bitmap was decoded from, so an instance with other
     * ids decodes again.
     */
    private static int overlayCachedResId, baseCachedResId;
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();
    /**
     * Per-instance ids, defaulting to heart0 as the overlay and heart1 as the base.
     */
    private int overlayResId = R.drawable.heart0, baseResId = R.drawable.heart1;

    public TCHeartView(Context context) {
        super(context);
    }

    public TCHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCHeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawable(BitmapDrawable bitmapDrawable) {
        setImageDrawable(bitmapDrawable);
    }

    public void setColor(int color) {
        Bitmap bitmap = createHeart(color);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * When an id differs from this instance's current one, the shared bitmap is cleared so that
     * createHeart decodes the new resource.
     */
    public void setColorAndDrawables(int color, int drawable0, int drawable1) {
        if(drawable0 != overlayResId) {
            overlayBitmap = null;
        }
        if(drawable1 != baseResId) {
            baseBitmap = null;
        }
        overlayResId = drawable0;
        baseResId = drawable1;
        setColor(color);
    }

    /**
     * Create heart image with color tinted
     * @param color color to be tinted
     * @return tinted heart image
     */
    public Bitmap createHeart(int color) {
        // Decodes when nothing is cached or when the cached bitmap came from another instance's
        // id.
        if(overlayBitmap == null || overlayCachedResId != overlayResId) {
            overlayBitmap = BitmapFactory.decodeResource(getResources(), overlayResId);
            overlayCachedResId = overlayResId;
        }
        if(baseBitmap == null || baseCachedResId != baseResId) {
            baseBitmap = BitmapFactory.decodeResource(getResources(), baseResId);
            baseCachedResId = baseResId;
        }
        Bitmap overlay = overlayBitmap;
        Bitmap base = baseBitmap;
        Bitmap bitmap = createBlankBitmap(base.getWidth(), base.getHeight());
        // Null only when allocating the output ran out of memory.
        if(bitmap == null) {
            return null;
        }
        canvas.setBitmap(bitmap);
        canvas.drawBitmap(base, 0, 0, paint);
        // With SRC_ATOP the overlay keeps its own alpha but its pixels take the given colour,
        // fully where the colour is opaque.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // Centres the overlay on the base; for example, base 100 and overlay 80 give an offset of
        // 10 on that axis.
        canvas.drawBitmap(overlay, (base.getWidth() - overlay.getWidth()) / 2f, (base.getHeight() - overlay.getHeight()) / 2f, paint);
        // Cleared so the shared paint draws the next base untinted.
        paint.setColorFilter(null);
        // Detaches the shared canvas so it no longer refers to the returned bitmap.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Create a blank bitmap
     * @param width bitmap width
     * @param height bitmap height
     * @return blank bitmap
     */
    private static Bitmap createBlankBitmap(int width, int height) {
        Bitmap bitmap;
        try {
            // An out-of-memory error is caught here and turned into a null result.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }
}

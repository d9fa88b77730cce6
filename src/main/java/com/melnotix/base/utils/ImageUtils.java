/*
 * Builds and stores poster images. mergeBitmap_TB brings two bitmaps to one width through
 * scaleToWidth, then draws them one above the other on a new ARGB_8888 canvas. saveBitmap and
 * getBitmap both find their folder through getImageViewCachePath, so a file written under a
 * dirName and fileName is read back with the same pair. Saving to the gallery is handed to
 * BitmapUtils.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;

/**
 * CMS 海报图片：上下拼接、按目录与文件名读写应用缓存 (目录在应用缓存目录下)、保存到相册。
 */
public class ImageUtils {

    /**
     * 把 bottom 拼在 top 下面。两张图先缩放到同一宽度：isBaseMax 为 true 时取较宽者，
     * 否则取较窄者，高度按比例缩放。
     */
    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean isBaseMax) {
        // Example: a 1080-wide top and a 720-wide bottom give 1080 when isBaseMax is true, so the
        // narrower image is enlarged; otherwise they give 720.
        int width = isBaseMax ? Math.max(top.getWidth(), bottom.getWidth())
                : Math.min(top.getWidth(), bottom.getWidth());
        Bitmap scaledTop = scaleToWidth(top, width);
        Bitmap scaledBottom = scaleToWidth(bottom, width);
        // The height is the sum of the two scaled heights, and the bottom image starts at the top
        // image's scaled height, so the two touch with no gap or overlap.
        Bitmap result = Bitmap.createBitmap(width, scaledTop.getHeight() + scaledBottom.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(scaledTop, 0, 0, null);
        canvas.drawBitmap(scaledBottom, 0, scaledTop.getHeight(), null);
        return result;
    }

    /**
     * 写入缓存目录 dirName 下的 fileName，返回是否成功。
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String dirName, String fileName,
                                     Bitmap.CompressFormat format) {
        File dir = new File(getImageViewCachePath(context, dirName));
        // The mkdirs result is ignored because it is false whenever the folder already exists,
        // which is the normal case on repeat saves.
        dir.mkdirs();
        return BitmapUtils.writeBitmap(bitmap, new File(dir, fileName), format);
    }

    /**
     * 缓存目录 dirName 下的 fileName，不存在时为 null。
     */
    public static Bitmap getBitmap(Context context, String dirName, String fileName) {
        File file = new File(getImageViewCachePath(context, dirName), fileName);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 缓存目录 dirName 的绝对路径。
     */
    public static String getImageViewCachePath(Context context, String dirName) {
        return new File(context.getCacheDir(), dirName).getAbsolutePath();
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName, String dirName) {
        return BitmapUtils.saveBitmapToGallery(context, bitmap, fileName, dirName);
    }

    private static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // At the same width the caller's bitmap itself is returned and drawn, not a scaled copy.
        if (bitmap.getWidth() == width) {
            return bitmap;
        }
        // Keeps the aspect ratio: 720x1280 scaled to width 1080 gives 1280 * 1.5 = 1920. The float
        // division keeps the ratio from being truncated to an integer.
        int height = Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

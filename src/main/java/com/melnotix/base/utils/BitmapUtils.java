package com.melnotix.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存与保存。缓存放在应用缓存目录下的 dirName 子目录，文件名由图片地址得出
 * (非字母数字的字符换成 "_")，所以同一地址读写的是同一个文件。
 */
public class BitmapUtils {

    /**
     * 缓存中的图片，没有时为 null。
     */
    public static Bitmap getBitmap(Context context, String dirName, String key) {
        File file = getCacheFile(context, dirName, key);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 以 PNG 写入缓存，返回是否成功。
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String dirName, String key) {
        File file = getCacheFile(context, dirName, key);
        // The subdirectory may not exist on the first save. If it still can't be made, opening the
        // stream fails and writeBitmap returns false.
        file.getParentFile().mkdirs();
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG);
    }

    /**
     * 按屏幕宽度、heightDp 高度缩放 (楼层背景图用)。
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int heightDp) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = ColorUtils.dip2px(context, heightDp);
        // createScaledBitmap throws on a zero size, so null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 保存到系统相册目录 Pictures/dirName/fileName 并通知媒体库，返回是否成功。
     * 文件名以 .png 结尾时存为 PNG，否则存为 JPEG。
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName, String dirName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        dir.mkdirs();
        File file = new File(dir, fileName);
        // The check ignores case: "photo.PNG" is saved as PNG, while "photo.jpg" or "photo" is
        // saved as JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        if (!writeBitmap(bitmap, file, format)) {
            return false;
        }
        // The media scan makes the new file show up in gallery apps. It runs asynchronously, and
        // its result is not awaited.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }

    static File getCacheFile(Context context, String dirName, String key) {
        return new File(new File(context.getCacheDir(), dirName), key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed whether or not compress succeeded. A failed close is only
            // logged and does not change the returned result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

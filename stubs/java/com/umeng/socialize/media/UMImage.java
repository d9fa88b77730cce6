// Stand-in for Umeng U-Share's com.umeng.socialize.media.UMImage (the SDK is not served by Maven):
// an image from a url, a drawable resource, a bitmap or a file.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, int resId) {
        super("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        super(file.toURI().toString());
    }

    /**
     * The bitmap given to the constructor, or null for url, resource and file images.
     */
    public Bitmap asBitmap() {
        return bitmap;
    }
}

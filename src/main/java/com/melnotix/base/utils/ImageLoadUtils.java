/*
 * Normalises the address with StringUtils2.getImgURL and hands it, with the view, to
 * GlideImageUtils for display.
 */
package com.melnotix.base.utils;

import android.widget.ImageView;

/**
 * 商品图片加载：补全协议 (以 "//" 开头的地址) 后交给 Glide。
 */
public class ImageLoadUtils {

    public static void displayImage(String imageUrl, ImageView imageView) {
        GlideImageUtils.displayImage(StringUtils2.getImgURL(imageUrl), imageView);
    }
}

/*
 * Passes the context, border width and border colour straight to CircleBorderTransform and adds
 * nothing of its own.
 */
package com.melnotix.base.utils.glide;

import android.content.Context;

/**
 * 圆形头像裁剪，带指定宽度与颜色的边框 (个人中心头像用)。
 */
public class GlideCircleTransform extends CircleBorderTransform {

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context, borderWidth, borderColor);
    }
}

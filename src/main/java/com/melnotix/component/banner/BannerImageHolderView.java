/*
 * One banner page. createView builds a CENTER_CROP ImageView and stores it in the field, then
 * updateUI loads the page image into that view through GlideImageUtils and sets the click handler.
 * createView must run before updateUI, which uses the stored view.
 */
package com.melnotix.component.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melnotix.base.ui.ShareLinks;
import com.melnotix.base.utils.GlideImageUtils;

/**
 * ConvenientBanner 的一页：一张铺满的图片，点击回调 OnBannerClickListener。
 */
public class BannerImageHolderView {

    public interface OnBannerClickListener {
        void onBannerClick(ShareLinks bannerData, int position);
    }

    private ImageView imageView;

    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * cornerRadius 0 loads the image with square corners.
     */
    public void updateUI(final ShareLinks data, final int position, int cornerRadius, final OnBannerClickListener listener) {
        // A negative radius also takes the square path.
        if (cornerRadius > 0) {
            GlideImageUtils.displayRound(data.getImageUrl(), imageView, cornerRadius);
        } else {
            GlideImageUtils.displayImage(data.getImageUrl(), imageView);
        }
        // The click reports the data and position captured when the page was bound; with a null
        // listener, clicks do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(data, position);
                }
            }
        });
    }
}

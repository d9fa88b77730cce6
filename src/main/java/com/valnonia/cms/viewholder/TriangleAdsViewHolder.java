/*
 * Shows three advertising images in a left, top and bottom layout, and opens an advert's link when
 * its image is tapped. refreshUi stores the adverts in advertList and sizes the container from the
 * screen width. It then loads adverts 0, 1 and 2 into the three images. onClick maps each image id
 * to the same index and looks it up in advertList, so clicks depend on the most recent bind.
 */
package com.valnonia.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.BannerBean;
import com.valnonia.cms.path.ClickTracker;

import java.util.ArrayList;

/**
 * 三角广告(卡片)
 */
public class TriangleAdsViewHolder extends CMSBaseViewHolder implements
        View.OnClickListener {

    private ImageView leftImage;

    private ImageView topImage;

    private ImageView bottomImage;

    private LinearLayout container;

    /**
     * Shared between loading and click handling, and replaced on every bind.
     */
    private ArrayList<CmsAdvert> advertList;

    private float imageHeight;

    public TriangleAdsViewHolder(ViewGroup parent) {
        super(parent, R2.layout.home_ads_sanjiao);
    }

    @Override
    public void afterView(View itemView) {

        container = (LinearLayout) itemView.findViewById(R2.id.ll_lehor_ads);

        leftImage = (ImageView) itemView.findViewById(R2.id.msan_left);
        topImage = (ImageView) itemView.findViewById(R2.id.msan_top);
        bottomImage = (ImageView) itemView.findViewById(R2.id.msan_bottom);
        // The holder itself handles all three taps and tells them apart by view id in onClick.
        leftImage.setOnClickListener(this);
        topImage.setOnClickListener(this);
        bottomImage.setOnClickListener(this);
    }

    @Override
    public void refreshUi(CMSBaseMode object, int position) {

        BannerBean cmsHotWord = null;
        if (object instanceof BannerBean) {
            cmsHotWord = ((BannerBean) object);
        }

        // The list is cleared first, so after a bind with no usable adverts the taps do nothing.
        advertList = null;
        if (cmsHotWord != null) {
            // getAdvert is used when StringUtils2.ListNotNull accepts it; otherwise getAdvertList
            // is the fallback.
            if (!StringUtils2.ListNotNull(cmsHotWord.getAdvert())) {
                advertList = cmsHotWord.getAdvertList();
            } else {
                advertList = cmsHotWord.getAdvert();
            }
        }

        // Without adverts, the images and container keep their previous state.
        if (!StringUtils2.ListNotNull(advertList)) {
            return;
        }

        // 计算View高度
        imageHeight = (float) (0.49 * ScreenUtils.getScreenWidth() + 14);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (imageHeight)));

        loadAdvert(0, leftImage);
        loadAdvert(1, topImage);
        loadAdvert(2, bottomImage);
    }

    /**
     * The image is made visible first, because an earlier bind may have hidden it. An index past
     * the end of the list throws, and the catch makes the image INVISIBLE so it keeps its space.
     * With two adverts, for example, the bottom image is hidden. A null entry leaves the image
     * visible without loading anything.
     */
    private void loadAdvert(int index, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);

        try {
            CmsAdvert advert = advertList.get(index);
            if (advert != null) {
                GlideImageUtils.displayImage(advert.getImageUrl(), imageView,
                        R2.drawable.ads_horizontal);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // These indexes match the order used by loadAdvert, so each image opens the advert it
        // shows.
        if (v.getId() == R2.id.msan_left) {// 左
            onAdvertClick(0);

        } else if (v.getId() == R2.id.msan_top) {// 上
            onAdvertClick(1);
        } else if (v.getId() == R2.id.msan_bottom) {// 下
            onAdvertClick(2);
        }

    }

    /**
     * 响应点击
     */
    private void onAdvertClick(int index) {

        if (advertList == null) {
            return;
        }

        CmsAdvert data = null;
        // Out-of-range indexes are caught, and the code treats them as having no advert.
        try {
            data = advertList.get(index);
        } catch (Exception e) {
            data = null;
            e.printStackTrace();
        }

        if (data == null) {
            return;
        }

        String url = data.getLinkUrl();
        long bannerAdverId = data.getId();
        // Tracking, the analytics event and navigation all happen only for a non-null link, in
        // that order. The event label is "fb2_" followed by the URL.
        if (url != null) {
            ClickTracker.trackClickByUrl(url, String.valueOf(bannerAdverId));
            AnalyticsUtils.onEventKeyClick("clickOnNewIndex", icmsView.getContext(), "floorBanner2",
                    "fb2_".concat(String.valueOf(url)));
            icmsView.startClass(url, null);
        }
    }

}

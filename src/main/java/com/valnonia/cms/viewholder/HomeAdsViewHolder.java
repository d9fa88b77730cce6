/*
 * Shows up to three advert images side by side in a row whose height follows the screen width, and
 * opens an advert's link when its image is tapped. refreshUi stores the advert list in a field
 * that loadImage and the click handler both read, so taps act on the list from the latest refresh.
 * Each of the three views maps to a fixed index, 0, 1 or 2, in that list.
 */
package com.valnonia.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.BannerBean;
import com.valnonia.cms.path.ClickTracker;

import java.util.ArrayList;

public class HomeAdsViewHolder extends CMSBaseViewHolder implements View.OnClickListener {
    private float itemHeight;
    private ImageView leftView;
    private ImageView midView;
    private ImageView rightView;
    private LinearLayout container;
    private ArrayList<CmsAdvert> adverts;

    public HomeAdsViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.home_ads_horizontal);
    }

    @Override
    public void afterView(View layout) {
        container = layout.findViewById(R2.id.ll_hor_ads);
        leftView = layout.findViewById(R2.id.mhor_left);
        midView = layout.findViewById(R2.id.mhor_mid);
        rightView = layout.findViewById(R2.id.mhor_right);

        leftView.setOnClickListener(this);
        midView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int index) {
        BannerBean bannerBean = null;
        if (data instanceof BannerBean) {
            bannerBean = (BannerBean) data;
        }
        // Uses getAdvert when it passes ListNotNull and otherwise falls back to getAdvertList.
        // Data that is not a BannerBean leaves adverts null, which skips the refresh and turns
        // every tap into a no-op.
        adverts = bannerBean != null ? StringUtils2.ListNotNull(bannerBean.getAdvert()) ? bannerBean.getAdvert() : bannerBean.getAdvertList() : null;

        if (adverts != null && adverts.size() > 0) {
            // The row height is 44% of the screen width. For example, a 1080 px screen gives
            // 475.2, which is cut to 475 px for the layout params.
            itemHeight = (float) (ScreenUtils.getScreenWidth() * 0.44);
            container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) itemHeight));

            // When the list has fewer than three adverts, the out-of-range get in loadImage throws
            // and that view is made invisible. A two-item list therefore shows left and middle
            // with an empty right slot.
            loadImage(0, leftView);
            loadImage(1, midView);
            loadImage(2, rightView);
        }
    }

    private void loadImage(int index, ImageView view) {
        // Visibility is reset first because an earlier refresh with a shorter list may have hidden
        // this view.
        view.setVisibility(View.VISIBLE);
        try {
            CmsAdvert advert = adverts.get(index);
            if (advert != null) {
                String image = advert.getImageUrl();
                String imgURL = StringUtils2.getImgURL(image);
                GlideImageUtils.displayImage(imgURL, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R2.id.mhor_left) {
            onAdvertClick(0);
        } else if (v.getId() == R2.id.mhor_mid) {
            onAdvertClick(1);
        } else if (v.getId() == R2.id.mhor_right) {
            onAdvertClick(2);
        }
    }

    private void onAdvertClick(int index) {
        if (adverts != null) {
            CmsAdvert advert = null;
            try {
                // An index beyond the list size is caught here and leaves advert null, so the tap
                // does nothing.
                advert = adverts.get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (advert != null) {
                String linkUrl = advert.getLinkUrl();
                long id = advert.getId();
                // Tracking, analytics and navigation run only when the advert has a link URL. The
                // advert id is sent to ClickTracker as a string.
                if(linkUrl != null) {
                    ClickTracker.trackClickByUrl(linkUrl, String.valueOf(id));  // 上报点击
                    AnalyticsUtils.onEventKeyClick("clickOnNewIndex", icmsView.getContext(), "floorBanner1", "fb1_" + linkUrl);
                    icmsView.startClass(linkUrl, null);
                }
            }
        }
    }
}

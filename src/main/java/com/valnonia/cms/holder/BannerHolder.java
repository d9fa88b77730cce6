/*
 * Binds a carousel row in a CMS list. refreshUi takes the advert list and height from whichever
 * bean type it receives, sets the carousel height in pixels, and passes the pages to
 * ConvenientBanner with this holder as click listener. Pages turn automatically only when there is
 * more than one. onBannerClick opens the tapped page's link through the CMS view and, for
 * CmsAdvert pages, records the click with its id.
 */
package com.valnonia.cms.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.ui.ShareLinks;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.banner.BannerImageHolderView;
import com.melnotix.component.banner.ConvenientBanner;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.BannerBean;
import com.valnonia.cms.bean.CMSBannerBean;
import com.valnonia.cms.bean.YunMarketChildBanner;
import com.valnonia.cms.path.ClickTracker;

import java.util.ArrayList;

public class BannerHolder extends CMSBaseViewHolder implements BannerImageHolderView.OnBannerClickListener {
    private ConvenientBanner banner;

    public BannerHolder(ViewGroup itemView) {
        super(itemView, R2.layout.cms_banner);
    }

    @Override
    public void afterView(View itemView) {
        banner = itemView.findViewById(R2.id.cms_banner);
    }

    //banner高度，用于存储Banner图的高度
    private int height = 0;

    @Override
    public void refreshUi(CMSBaseMode mode, int position) {
        if (mode != null) {
            BannerBean bannerBean = null;
            if (mode instanceof CMSBannerBean) {
                bannerBean = ((CMSBannerBean) mode).getData();
            }

            // A mode that is itself a BannerBean is used as is.
            if (mode instanceof BannerBean) {
                bannerBean = (BannerBean) mode;
            }

            ArrayList<CmsAdvert> data = null;//轮播图数据源

            if (bannerBean != null) {
                height = bannerBean.getHeight();
                // advert is preferred; otherwise advertList is taken even when it is null or
                // empty.
                if (StringUtils2.ListNotNull(bannerBean.getAdvert())) {
                    data = bannerBean.getAdvert();
                } else {
                    data = bannerBean.getAdvertList();
                }
            } else if (mode instanceof YunMarketChildBanner) {
                YunMarketChildBanner yunMarketChild = (YunMarketChildBanner) mode;
                height = yunMarketChild.getBannerHeight();
                data = yunMarketChild.getAdvert();
            }

            //根据接口返回的数据源设置banner的高度
            int dip = 190;
            // The AppHomeCarousel key always gets 130 dp whatever the height; other keys use a
            // positive height, else 190 dp, e.g. height 0 gives 190 dp.
            if (TextUtils.equals(mode.getKey(), "AppHomeCarousel")) {
                dip = 130;
            } else if (height > 0) {
                dip = height;
            }
            banner.getLayoutParams().height = ColorUtils.dip2px(icmsView.getContext(), dip);
            if (StringUtils2.ListNotNull(data)) {
                banner.setPages(data, this, 0);
                // With several pages the carousel turns every 5000 ms and can be swiped; a single
                // page is held still.
                if (data.size() > 1) {
                    banner.startTurning(5000);
                    banner.setManualPageable(true);
                } else {
                    banner.stopTurning();
                }
            } else {
                // An empty or null list still resets the pages, passing null.
                banner.setPages(null, this, 0);
            }
        }
    }

    @Override
    public void onBannerClick(ShareLinks bannerData, int position) {
        if (bannerData != null) {
            String linkUrl = bannerData.getLinkUrl();
            // A blank link does nothing: no navigation and no tracking.
            if (StringUtils2.StringNotNull(linkUrl)) {
                getIcmsView().startClass(linkUrl, null);

                if (bannerData instanceof CmsAdvert) {
                    ClickTracker.trackClickByUrl(linkUrl, String.valueOf(((CmsAdvert) bannerData).getId()));
                }
            }
        }
    }

}

/*
 * Shows a CMS banner module as an advert carousel inside a list row and turns taps on it into
 * navigation. afterView caches the ConvenientBanner from the row layout, and refreshUi then feeds
 * it the advert list and decides whether it auto-scrolls. The holder registers itself as the page
 * click listener, so onBannerClick receives each tapped advert's links and forwards the URL to the
 * CMS view.
 */
package com.valnonia.cms.live;

import android.view.View;
import android.view.ViewGroup;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.ui.ShareLinks;
import com.melnotix.base.utils.StringUtils;
import com.melnotix.component.banner.BannerImageHolderView;
import com.melnotix.component.banner.ConvenientBanner;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSBannerBean;

import java.util.ArrayList;

public class BannerViewHolder extends CMSBaseViewHolder implements BannerImageHolderView.OnBannerClickListener{
    private ConvenientBanner bannerView;

    public BannerViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.viewholder_liveauth);
    }

    @Override
    public void onBannerClick(ShareLinks links, int position) {
        // Taps with no link object or an empty link URL are ignored; otherwise the URL itself is
        // the navigation target and no extra parameters are passed.
        if (links != null) {
            String linkUrl = links.getLinkUrl();
            if(StringUtils.StringNotNull(linkUrl)){
                getIcmsView().startClass(linkUrl,null);
            }
        }
    }

    @Override
    public void afterView(View itemView) {
        // refreshUi dereferences bannerView without a check, so this lookup has to have happened
        // before any binding.
        bannerView = (ConvenientBanner) itemView.findViewById(R2.id.cms_banner);
    }


    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int realPosition) {
        // Any other model type, or a banner bean whose data is null, leaves the carousel showing
        // whatever the previous binding put there.
        if(cmsBaseMode instanceof CMSBannerBean){
            CMSBannerBean cmsBannerBean= (CMSBannerBean) cmsBaseMode;
            if(cmsBannerBean.getData()!=null){
                ArrayList<CmsAdvert> advertList = cmsBannerBean.getData().getAdvertList();
                if(StringUtils.ListNotNull(advertList)){
                    bannerView.setPages(advertList,this,0);
                    //startTurning
                    if(advertList.size()>1){
                        // Only two or more adverts auto-scroll, every 5000 ms, and can be swiped
                        // by hand; a list of exactly one advert stops turning so a recycled row
                        // does not keep rotating a stale timer.
                        bannerView.startTurning(5000);
                        bannerView.setManualPageable(true);
                    }else{
                        bannerView.stopTurning();
                    }
                }else{
                    // A null or empty list clears the pages by passing null rather than the empty
                    // list itself.
                    bannerView.setPages(null,this,0);
                }
            }
        }
    }
}

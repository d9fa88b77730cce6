/*
 * Turns a platform list model into a banner of tappable images. refreshUi pulls the platform
 * entries and converts each one into a navigation entry in creatNavigationTab. The resulting tab
 * goes to the tab view, which receives the CMS view so it can handle taps.
 */
package com.valnonia.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.melnotix.base.modulebean.cms.common.CmsNavigation;
import com.melnotix.base.modulebean.cms.common.NavigationTab;
import com.melnotix.base.modulebean.cms.home.PlatformList;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.PlatformListBean;
import com.valnonia.cms.cms.weight.EcosphereBannerTabView;

import java.util.ArrayList;

public class PlatformBannerViewHolder extends CMSBaseViewHolder {

    EcosphereBannerTabView tabView;

    public PlatformBannerViewHolder(ViewGroup parent) {
        super(parent, R2.layout.zallplatform_banner_item);
    }

    @Override
    public void afterView(View view) {
        tabView = view.findViewById(R2.id.rl_id_viewpager);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int position) {
        if (!(data instanceof PlatformListBean)) {
            return;
        }
        PlatformListBean listBean = (PlatformListBean) data;
        ArrayList<PlatformList> platformList = listBean.getPlatformList();
        // When StringUtils2.ListNotNull rejects the list, the tab view is not updated and keeps
        // its previous content.
        if (StringUtils2.ListNotNull(platformList)) {
            NavigationTab csmHead = creatNavigationTab(platformList);
            // An empty string is passed as the first argument, and the holder's CMS view is passed
            // so the tab view can launch links.
            tabView.updateView("", csmHead, icmsView);
        }
    }

    /**
     * Each non-null platform becomes one navigation entry, with its image as imageOff and its url
     * as linkUrl. For example, three platforms with one null give two entries. If the list is
     * rejected, the tab is returned without a navigation list ever being set.
     */
    public NavigationTab creatNavigationTab(ArrayList<PlatformList> platformList) {
        NavigationTab navigationTab = new NavigationTab();
        if (StringUtils2.ListNotNull(platformList)) {
            ArrayList<CmsNavigation> list = new ArrayList<>();
            for (PlatformList platform : platformList) {
                if (platform == null) {
                    continue;
                }
                CmsNavigation navigation = new CmsNavigation();
                navigation.setImageOff(platform.getImage());
                navigation.setLinkUrl(platform.getUrl());
                list.add(navigation);
            }
            navigationTab.setNavigationList(list);
        }
        return navigationTab;
    }
}

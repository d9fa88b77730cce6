/*
 * Binds a banner floor's adverts into a grid. afterView looks up the grid once. Each refreshUi
 * call takes the advert list from a plain BannerBean or from a CMSBannerBean wrapper and installs
 * a newly built AdvertAdapter. When the list fails StringUtils2.ListNotNull, the grid keeps
 * whatever adapter it already had.
 */
package com.valnonia.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.widget.MyGridView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.BannerBean;
import com.valnonia.cms.bean.CMSBannerBean;
import com.valnonia.cms.cms.adapter.AdvertAdapter;

import java.util.ArrayList;

public class GridBannerViewHolder extends CMSBaseViewHolder {

    private MyGridView grid;
    private AdvertAdapter adapter;

    public GridBannerViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.nv_tab_home_view_2);
    }

    @Override
    public void afterView(View layout) {
        grid = (MyGridView) layout.findViewById(R2.id.my_grid);
        // With focus turned off, the grid itself is not given focus.
        grid.setFocusable(false);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int index) {
        if (data instanceof BannerBean) {
            BannerBean bannerBean = (BannerBean) data;

            ArrayList<CmsAdvert> list = bannerBean.getAdvert();
            if (StringUtils2.ListNotNull(list)) {
                adapter = new AdvertAdapter(icmsView, list, index, bannerBean);
                grid.setAdapter(adapter);
                // The field id is set after setAdapter, on the same adapter instance the grid now
                // holds.
                adapter.setmFieldId(bannerBean.getFieldId());
            }

        } else if (data instanceof CMSBannerBean) {
            CMSBannerBean bannerBean = (CMSBannerBean) data;
            BannerBean bean = bannerBean.getData();
            if (bean != null) {
                ArrayList<CmsAdvert> list = bean.getAdvert();
                if (StringUtils2.ListNotNull(list)) {
                    adapter = new AdvertAdapter(icmsView, list, index, bean);
                    grid.setAdapter(adapter);
                    // In the wrapped case the field id comes from the outer CMSBannerBean, while
                    // the adapter gets the inner BannerBean.
                    adapter.setmFieldId(bannerBean.getFieldId());
                }
            }
        }
    }
}

/*
 * Binds adverts into a grid, where each cell shows either an advert image or, for a positive show
 * type, a more or close toggle icon. When a BannerBean is given, getCount and getItem read from
 * its add-button list while its more flag is set and that list passes StringUtils2.ListNotNull;
 * otherwise they read from its less-button list. Without a banner they fall back to the list
 * handed to the base adapter. Tapping a toggle cell flips the banner's more flag and redraws,
 * which swaps the list that later counts and items come from; tapping any other cell goes through
 * itemClick.
 */
package com.valnonia.cms.cms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.CommonAdapter;
import com.melnotix.component.baseui.CommonViewHolder;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.ICMSView;
import com.valnonia.cms.bean.BannerBean;
import com.valnonia.cms.path.ClickTracker;

import java.util.List;

public final class AdvertAdapter extends CommonAdapter<CmsAdvert> {

    /**
     * Supplies the context for inflation and analytics, and opens the link when an advert is
     * clicked.
     */
    private ICMSView cmsView;
    private String fieldId;
    private int position;
    /**
     * Holds both button lists and the shared more flag; when null, the adapter uses its own data
     * list.
     */
    private BannerBean banner;

    public AdvertAdapter(ICMSView cmsView, List<CmsAdvert> datas, int position, BannerBean banner) {
        super(cmsView.getContext(), datas, R2.layout.nv_view_home_model_grid_item);
        this.cmsView = cmsView;
        this.position = position;
        this.banner = banner;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, final CmsAdvert item) {
        TextView advertText = viewHolder.getView(R2.id.logo_text);
        // The text label is hidden in every cell, so only the image shows.
        advertText.setVisibility(View.GONE);
        ImageView logoIv = viewHolder.getView(R2.id.logo_iv);

        if (item.getShowType() == 1) {//更多
            logoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logoIv.setImageResource(R2.drawable.icon_home_more);
        } else if (item.getShowType() == 2) {//收回
            logoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logoIv.setImageResource(R2.drawable.icon_home_close);
        } else {
            // Only advert images are cropped to fill the cell; the toggle icons above are fitted
            // whole.
            logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = item.getImageUrl();
            GlideImageUtils.displayImage(url, logoIv);
        }

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show types 1 and 2 are the toggle cells, and they never open a link.
                if (item.getShowType() > 0) {
                    // Flips which banner list backs getCount and getItem, and notifyDataSetChanged
                    // redraws the grid from the other list.
                    banner.setMore(!banner.isMore());
                    notifyDataSetChanged();
                    return;
                }
                // Passes the adapter's fixed position, not this cell's own index.
                itemClick(item, position);
            }
        });
    }

    @Override
    public int getCount() {
        if (banner != null) {
            boolean isMore = banner.isMore();
            // If ListNotNull rejects the add list, the less list is used even while more is set.
            if (isMore && StringUtils2.ListNotNull(banner.getAddButons())) {
                return this.banner.getAddButons().size();
            } else {
                return this.banner.getLessButons().size();
            }
        }
        return super.getCount();
    }

    public void setmFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public CmsAdvert getItem(int position) {
        if (banner != null) {
            boolean isMore = banner.isMore();
            if (isMore && StringUtils2.ListNotNull(banner.getAddButons())) {
                return banner.getAddButons().get(position);
            } else {
                return banner.getLessButons().get(position);
            }
        }
        return super.getItem(position);
    }

    public void itemClick(CmsAdvert item, int position) {
        if (item == null) {
            return;
        }
        String url = item.getLinkUrl();
        long id = item.getId();
        // Without a link URL the click does nothing: no analytics, no tracking and no navigation.
        if (url != null) {
            // Logs the analytics event, records the click with the advert id as a string, then
            // opens the URL.
            AnalyticsUtils.onEventKeyClick("clickOnNewIndex", cmsView.getContext(), "entrance", "e_" + url);
            //点击事件曝光
            ClickTracker.trackClickByUrl(url, String.valueOf(id));
            cmsView.startClass(url, null);
        }
    }
}

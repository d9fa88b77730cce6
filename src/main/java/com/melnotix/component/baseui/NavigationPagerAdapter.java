/*
 * Pager adapter for a strip of CMS navigation banners. Each page is one inflated image view
 * showing the item's off image with rounded corners, and tapping it opens the item's link through
 * the optional BaseView. The constructors and notify replace the list reference whole. The page
 * view itself is the key returned to the pager, which isViewFromObject and destroyItem rely on.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.melnotix.base.modulebean.cms.common.CmsNavigation;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.R;

import java.util.ArrayList;
import java.util.List;

public final class NavigationPagerAdapter extends PagerAdapter {
    /**
     * Null when the two-argument constructor is used, in which case banner taps do nothing.
     */
    BaseView baseView;
    private Context context;
    private List<CmsNavigation> navigations = new ArrayList<>();

    /**
     * Banner图片适配
     *
     * @param context     context
     * @param navigations 数据数组
     */
    public NavigationPagerAdapter(Context context, List<CmsNavigation> navigations) {
        this.context = context;
        this.navigations = navigations;
    }

    /**
     * Banner图片适配
     *
     * @param context     context
     * @param navigations 数据数组
     * @param baseView    用于跳转页面的baseView
     */
    public NavigationPagerAdapter(Context context, List<CmsNavigation> navigations, BaseView baseView) {
        this.context = context;
        this.navigations = navigations;
        this.baseView = baseView;
    }

    /**
     * Keeps the caller's list rather than a copy, then asks the pager to refresh its pages.
     */
    public final void notify(List<CmsNavigation> navigations) {
        this.navigations = navigations;
        notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // An empty or null list produces no page, and null is returned.
        if (StringUtils2.ListNotNull(navigations)) {
            view = View.inflate(context, R.layout.image_view_ecospher_banner_tab, null);
            ImageView iv_tab = view.findViewById(R.id.iv_banner);
            iv_tab.setScaleType(ImageView.ScaleType.FIT_XY);
            CmsNavigation baner = null;
            // A position outside the list is caught and logged, leaving baner null, so nothing is
            // added to the container.
            try {
                baner = navigations.get(position);
                final CmsNavigation clickedNavigation = baner;
                iv_tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (v != null) {
                            // Only items with a non-empty link navigate; startClass gets null as
                            // its second argument.
                            if (clickedNavigation != null && StringUtils2.StringNotNull(clickedNavigation.getLinkUrl())) {
                                if (baseView != null) {
                                    baseView.startClass(clickedNavigation.getLinkUrl(), null);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (baner != null) {
                GlideImageUtils.displayRound(baner.getImageOff(), iv_tab, 5);
                container.addView(view);
            }
        }
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        if (navigations == null) return 0;
        return navigations.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself.
        return view == object;
    }

}

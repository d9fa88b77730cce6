/*
 * Renders a CMS spacer row. refreshUi reads a color string and a height from either MarginGapData
 * or CmsGapData and paints the gap view with that color. For heights other than 10, it sets the
 * view's height from the value converted by dip2px.
 */
package com.valnonia.cms.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melnotix.base.utils.ColorUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CmsGapData;
import com.valnonia.cms.bean.MarginGapData;

public class MarginGapViewHolder extends CMSBaseViewHolder {
    public MarginGapViewHolder(ViewGroup itemView) {
        super(itemView, R2.layout.margin_recycler_view);
    }

    private View marginView;
    /**
     * Both fields carry over between binds when the data has no gap block or is of another type.
     */
    private String colorValue;//颜色
    private int heightValue;//高度

    @Override
    public void afterView(View view) {
        marginView = view.findViewById(R2.id.margin);

    }

    public void refreshUi(CMSBaseMode data, int position) {
        getHeightAndColor(data);
        if (!TextUtils.isEmpty(colorValue)) {
            try {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // The catch leaves the current background in place.
                marginView.setBackgroundColor(Color.parseColor(colorValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A height of 10 returns early and leaves the view's layout params untouched. The view
        // keeps its layout height, or whatever height an earlier bind set.
        if (heightValue == 10) {
            return;
        }
        int heightdp = ColorUtils.dip2px(icmsView.getContext(), heightValue);
        // A result of zero or less, for example from a height of 0, leaves the layout params as
        // they were.
        if (heightdp > 0) {
            // New full-width LinearLayout params with the converted height replace the view's
            // existing params.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , heightdp);
            marginView.setLayoutParams(layoutParams);
        }
    }

    //获取高度和颜色
    public void getHeightAndColor(CMSBaseMode data) {
        if (data instanceof MarginGapData) {
            MarginGapData gapData = (MarginGapData) data;
            if (gapData != null && gapData.getGap() != null) {
                colorValue = gapData.getGap().getColor();
                heightValue = gapData.getGap().getHeight();
            }
        } else if (data instanceof CmsGapData) {
            CmsGapData cmsGapData = (CmsGapData) data;
            if (cmsGapData != null && cmsGapData.getData() != null) {
                colorValue = cmsGapData.getData().getColor();
                heightValue = cmsGapData.getData().getGapHeight();
            }
        }
    }
}

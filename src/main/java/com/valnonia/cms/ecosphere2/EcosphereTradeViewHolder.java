/*
 * Shows a corner image and a formatted total trade amount for an EcosphereTotalBean mode.
 * refreshUi gets the EcosphereBgAndTotal through getEcosphereBgAndTotal. When one comes back, both
 * views are made visible and filled; otherwise both are hidden, so a recycled holder never shows
 * values from an earlier item.
 */
package com.valnonia.cms.ecosphere2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.utils.DecimalFormatUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.EcosphereBgAndTotal;
import com.valnonia.cms.bean.EcosphereTotalBean;

public class EcosphereTradeViewHolder extends CMSBaseViewHolder {

    private ImageView cornerImage;

    private TextView totalText;

    public EcosphereTradeViewHolder(ViewGroup adapter) {
        super(adapter, R2.layout.vh_ecosphere_trade_view);
    }

    @Override
    public void afterView(View view) {
        cornerImage = view.findViewById(R2.id.iv_top);
        totalText = view.findViewById(R2.id.tv_totalmoney);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int pos) {
        EcosphereBgAndTotal tmp = getEcosphereBgAndTotal(data);
        if (tmp != null) {
            // Visibility is set back to visible on each bind because an earlier bind may have
            // hidden these views.
            cornerImage.setVisibility(View.VISIBLE);
            totalText.setVisibility(View.VISIBLE);
            String img = tmp.getCornerUrl();
            long totalAmount = tmp.getTotalAmount();
            GlideImageUtils.displayImage(img, cornerImage, R2.drawable.zallecospherebanner);
            // The label prefix reads as total transaction amount, and the long amount is turned
            // into text by DecimalFormatUtils.rahToStrNum.
            totalText.setText("交易总额:" + DecimalFormatUtils.rahToStrNum(totalAmount));
        } else {
            cornerImage.setVisibility(View.GONE);
            totalText.setVisibility(View.GONE);
            return;
        }

    }

    /**
     * Returns null for any mode that is not an EcosphereTotalBean, or when the bean carries no
     * trade amount.
     */
    public EcosphereBgAndTotal getEcosphereBgAndTotal(CMSBaseMode cmsBaseMode) {
        if (cmsBaseMode instanceof EcosphereTotalBean) {
            EcosphereTotalBean tmp = (EcosphereTotalBean) cmsBaseMode;
            return tmp.getTradeAmount();
        }
        return null;
    }
}

/*
 * Fills a statistics strip with up to three figures taken from the content of an AdBeans model's
 * ads. refreshUi gets the list through getAdItemBeanList and writes each entry's text into the
 * matching field. Models of any other type leave the figures unchanged.
 */
package com.valnonia.cms.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.home.AdItemBean;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.AdBeans;

import java.util.ArrayList;

/**
 * 交易信息
 */
public class TransactionViewHolder extends CMSBaseViewHolder {

    private TextView  numView;
    private TextView upmarketNumView;
    private TextView stallNumView;

    public TransactionViewHolder(ViewGroup parent) {
        super(parent, R2.layout.nv_tab_home_transaction_view);
    }

    @Override
    public void afterView(View itemView) {
        numView = (TextView) itemView.findViewById(R2.id.tv_num);
        upmarketNumView = (TextView) itemView.findViewById(R2.id.tv_upmarket_num);
        stallNumView = (TextView) itemView.findViewById(R2.id.tv_stallname_num);
    }

    @Override
    public void refreshUi(CMSBaseMode object, int position) {
        ArrayList<AdItemBean> ads = null;
        ads = getAdItemBeanList(object);
        // When there are no ads, the three fields keep their previous text.
        if (StringUtils2.ListNotNull(ads)) {
            AdItemBean item;
            String value;
            for (int i = 0; i < ads.size(); i++) {
                item = ads.get(i);
                value = item.getContent();
                // Missing or empty content is shown as "0" instead of a blank figure.
                if (TextUtils.isEmpty(value)) {
                    value = "0";
                }
                    // Index 0 goes to numView and index 1 to upmarketNumView. Every later index
                    // goes to stallNumView, so with four ads the fourth value overwrites the
                    // third.
                    if (i == 0) {
                        numView.setText(value);
                    } else if (i == 1) {
                        upmarketNumView.setText(value);
                    } else {
                        stallNumView.setText(value);
                    }

            }
        }
    }

    /**
     * Returns null for models that are not AdBeans, which refreshUi treats as having no ads.
     */
    public ArrayList<AdItemBean> getAdItemBeanList(CMSBaseMode object) {
        if (object instanceof AdBeans) {
            return ((AdBeans) object).getAds();
        }
        return null;
    }




}

/*
 * Binds a carousel text widget to the list of trade dynamic strings carried by a
 * CMSEcosphereTradeDynamics mode. afterView looks up the CarouselTextView once. Each refreshUi
 * clears it, pulls the strings through getDynamicsData, and starts the carousel only when
 * StringUtils2.ListNotNull accepts the list.
 */
package com.valnonia.cms.ecosphere2;

import android.view.View;
import android.view.ViewGroup;

import com.melnotix.base.bean.ecosphere.EcosphereTradeDynamicsData;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSEcosphereTradeDynamics;
import com.valnonia.cms.ecosphere.CarouselTextView;

import java.util.List;

public class EcosphereTradeDynamicsViewHolder extends CMSBaseViewHolder {

    private CarouselTextView textSwitch;

    public EcosphereTradeDynamicsViewHolder(ViewGroup adapter) {
        super(adapter, R2.layout.holder_eco_text_switch);
    }

    @Override
    public void afterView(View view) {
        textSwitch = view.findViewById(R2.id.tv_carousel);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int pos) {
        // Cleared on every bind so a recycled holder does not keep scrolling the previous item's
        // strings, even when the new mode yields no list.
        textSwitch.clearData();
        List<String> datas = getDynamicsData(data);
        if (StringUtils2.ListNotNull(datas)) {
            textSwitch.setDataList(datas);
            textSwitch.start();
        }
    }

    /**
     * Returns null for any other mode type, or when the mode holds no data, so callers must handle
     * a null list.
     */
    public List<String> getDynamicsData(CMSBaseMode baseMode) {
        if (baseMode instanceof CMSEcosphereTradeDynamics) {
            CMSEcosphereTradeDynamics tmp = (CMSEcosphereTradeDynamics) baseMode;
            EcosphereTradeDynamicsData tmpData = tmp.getData();
            List<String> list = null;
            if (tmpData != null) {
                list = tmpData.getTransactionDymic();
            }
            return list;
        }
        return null;
    }
}

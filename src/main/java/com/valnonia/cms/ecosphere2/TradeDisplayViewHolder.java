/*
 * Shows four animated trade figures from a CMSTradeDisplay model: yesterday's count and amount,
 * and the overall count and amount. refreshUi blanks all four and fetches the TradeDisplayMap
 * through getTradeDisplayMap. For each view it sets the formatting options before passing in the
 * number string. Count views only turn off the thousands separator; money views also add a unit
 * postfix and two fraction digits.
 */
package com.valnonia.cms.ecosphere2;

import android.view.View;
import android.view.ViewGroup;

import com.melnotix.base.bean.ecosphere.TradeDisplayMap;
import com.melnotix.base.bean.ecosphere.TradeDisplayMapData;
import com.melnotix.component.widget.NumberAnimTextView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSTradeDisplay;

/**
 * 交易数据总览
 */

public class TradeDisplayViewHolder extends CMSBaseViewHolder {
    private NumberAnimTextView prevDayCountView;
    private NumberAnimTextView prevDayMoneyView;
    private NumberAnimTextView totalCountView;
    private NumberAnimTextView totalMoneyView;

    public TradeDisplayViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_eco_trade_data);
    }

    @Override
    public void afterView(View view) {
        prevDayCountView = (NumberAnimTextView)view.findViewById(R2.id.tv_prev_day_deal_count);
        prevDayMoneyView = (NumberAnimTextView) view.findViewById(R2.id.tv_prev_day_deal_money);
        totalCountView = (NumberAnimTextView) view.findViewById(R2.id.tv_total_deal_count);
        totalMoneyView = (NumberAnimTextView) view.findViewById(R2.id.tv_total_deal_money);

    }

    @Override
    public void refreshUi(CMSBaseMode obj, int position) {
        // Blanking first leaves all four empty when the model yields no map, instead of showing
        // the previous bind's numbers.
        prevDayCountView.setText("");
        prevDayMoneyView.setText("");
        totalCountView.setText("");
        totalMoneyView.setText("");
        TradeDisplayMap tradeDisplayMap = getTradeDisplayMap(obj);
        if(tradeDisplayMap != null){
            prevDayCountView.setHadThousands(false);
            prevDayCountView.setNumberString(tradeDisplayMap.getYesterdayCount());
            totalCountView.setHadThousands(false);//不用千位符
            totalCountView.setNumberString(tradeDisplayMap.getTotalCount());

            // Money figures get setTextsize(true), the unit from the map as postfix and 2 fraction
            // digits, all applied before setNumberString.
            prevDayMoneyView.setTextsize(true);
            prevDayMoneyView.setHadThousands(false);//不用千位符
            prevDayMoneyView.setPostfixString(tradeDisplayMap.getYesterdayUnit());
            prevDayMoneyView.setFractionDigits(2);
            prevDayMoneyView.setNumberString(tradeDisplayMap.getYesterdayAmount());

            totalMoneyView.setTextsize(true);
            totalMoneyView.setHadThousands(false);//不用千位符
            totalMoneyView.setPostfixString(tradeDisplayMap.getUnit());
            totalMoneyView.setFractionDigits(2);
            totalMoneyView.setNumberString(tradeDisplayMap.getTotalMoney());
        }

    }


    /**
     * Returns null when obj is not a CMSTradeDisplay or has no data, otherwise the data's map.
     * refreshUi treats a null result as nothing to show.
     */
    public TradeDisplayMap getTradeDisplayMap(CMSBaseMode obj){
        if(obj instanceof CMSTradeDisplay){
            CMSTradeDisplay cmsTradeDisplay = (CMSTradeDisplay) obj;
            TradeDisplayMapData data = cmsTradeDisplay.getData();
            if(data != null){
                return data.getTradeDisplayMap();
            }
        }
        return null;
    }
}

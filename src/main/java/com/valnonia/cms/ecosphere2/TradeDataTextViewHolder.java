/*
 * Renders yesterday's and cumulative trade counts and amounts from a CMSEcosphereTradeData model
 * as two styled lines. Each line is assembled with SpannableBuilder from labelled segments, all at
 * size 13. The numbers use a different colour from their labels, and the finished line is set on
 * its TextView.
 */
package com.valnonia.cms.ecosphere2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.zjw.TradeDate;
import com.melnotix.base.utils.SpannableBuilder;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSEcosphereTradeData;

/**
 * 昨日及累计交易数量、交易额
 */
public class TradeDataTextViewHolder extends CMSBaseViewHolder {
    private TextView yesterdayView;
    private TextView allView;
    public TradeDataTextViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.metal_tradedata);
    }

    @Override
    public void afterView(View view) {
        yesterdayView = (TextView) view.findViewById(R2.id.tv_yestoday);
        allView = (TextView) view.findViewById(R2.id.tv_all);
    }

    @Override
    public void refreshUi(CMSBaseMode obj, int position) {
        if(obj == null) return;
        if(obj instanceof CMSEcosphereTradeData){
            TradeDate tradeDate = ((CMSEcosphereTradeData) obj).getData().getTradeMap();
            SpannableBuilder yestodayBuilder = new SpannableBuilder();
            // Segments are appended in display order: label, count, 笔, spacer plus amount label,
            // amount, then a unit string.
            yestodayBuilder.addText(13, Color.parseColor("#000000"), "昨日交易数量");
            // Prefixing with "" turns the value into text through string concatenation, whatever
            // its declared type.
            yestodayBuilder.addText( 13, Color.parseColor("#FF6600"), "" + tradeDate.getYesterdayTradingTotal());
            yestodayBuilder.addText( 13, Color.parseColor("#000000"), "笔");
            yestodayBuilder.addText( 13, Color.parseColor("#000000"), "    昨日交易额");
            yestodayBuilder.addText( 13, Color.parseColor("#FF6600"), "" + tradeDate.getYesterdayTradingMoney());
            // The yesterday amount takes its unit from getTotalUnit(), while the cumulative line
            // below uses getMoneyUnit().
            yestodayBuilder.addText(13, Color.parseColor("#000000"), tradeDate.getTotalUnit());
            yesterdayView.setText(yestodayBuilder.toSpannableString());

            // The cumulative line mirrors the yesterday line segment for segment, using the heap
            // totals.
            SpannableBuilder allBuilder = new SpannableBuilder();
            allBuilder.addText( 13, Color.parseColor("#000000"), "累计交易数量");
            allBuilder.addText( 13, Color.parseColor("#FF6600"), "" + tradeDate.getHeapTradingTotal());
            allBuilder.addText(13, Color.parseColor("#000000"), "笔");
            allBuilder.addText(13, Color.parseColor("#000000"), "    累计交易额");
            allBuilder.addText(13, Color.parseColor("#FF6600"), "" + tradeDate.getHeapTradingMoney());
            allBuilder.addText( 13, Color.parseColor("#000000"), tradeDate.getMoneyUnit());
            allView.setText(allBuilder.toSpannableString());

        }
    }
}

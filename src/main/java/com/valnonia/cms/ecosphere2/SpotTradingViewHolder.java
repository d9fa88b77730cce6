/*
 * Binds one spot-trading listing row from an EcosphereInfoItem. The row shows company, contact
 * name, location, delivery mode and time as text, a status button whose label and background
 * follow the item's status code, and up to five tag chips. refreshUi does nothing for any other
 * model type. A click on the button reaches the host view through getIcmsView().doSomething only
 * while the item's status is "1", carrying the item key, the adapter position and the item itself.
 */
package com.valnonia.cms.ecosphere2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.EcosphereInfoItem;

import java.util.List;

/**
 * 现货交易
 */

public class SpotTradingViewHolder extends CMSBaseViewHolder {
    private TextView companyNameView;
    private TextView personNameView;
    private TextView addressView;
    private TextView takeModeView;
    private TextView timeView;
    private TextView applyBuyView;
    /**
     * Tag chips in display order, one for each tag position 0 to 4.
     */
    private TextView categoryOneView;
    private TextView categoryTwoView;
    private TextView categoryThreeView;
    private TextView categoryFourView;
    private TextView categoryFiveView;

    public SpotTradingViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.item_spot_trading);
    }

    @Override
    public void afterView(View view) {
        companyNameView = (TextView) view.findViewById(R2.id.tv_company_name);
        personNameView = (TextView) view.findViewById(R2.id.tv_person_name);
        addressView = (TextView) view.findViewById(R2.id.tv_address);
        takeModeView = (TextView) view.findViewById(R2.id.tv_take_mode);
        timeView = (TextView) view.findViewById(R2.id.tv_time);
        applyBuyView = (TextView) view.findViewById(R2.id.tv_apply_buy);
        categoryOneView = (TextView) view.findViewById(R2.id.tv_category_one);
        categoryTwoView = (TextView) view.findViewById(R2.id.tv_category_two);
        categoryThreeView = (TextView) view.findViewById(R2.id.tv_category_three);
        categoryFourView = (TextView) view.findViewById(R2.id.tv_category_four);
        categoryFiveView = (TextView) view.findViewById(R2.id.tv_category_five);
    }

    @Override
    public void refreshUi(CMSBaseMode obj, final int position) {
        if(obj instanceof EcosphereInfoItem){
            final EcosphereInfoItem item = (EcosphereInfoItem) obj;
            // Each text field falls back to an empty string when StringUtils2.StringNotNull
            // rejects the value, so a reused row never keeps the previous item's text.
            if(StringUtils2.StringNotNull(item.getCompanyName())){
                companyNameView.setText(item.getCompanyName());
            }else {
                companyNameView.setText("");
            }

            if(StringUtils2.StringNotNull(item.getName())){
                personNameView.setText(item.getName());
            }else {
                personNameView.setText("");
            }

            if(StringUtils2.StringNotNull(item.getLocation())){
                addressView.setText(item.getLocation());
            }else {
                addressView.setText("");
            }

            if(StringUtils2.StringNotNull(item.getDeliveryMode())){
                takeModeView.setText(item.getDeliveryMode());
            }else {
                takeModeView.setText("");
            }

            // The time is set exactly as returned, without the empty-string fallback used for the
            // fields above.
            timeView.setText(item.getTime());

            // Status codes are compared as strings: "1" gives the 申请采购 label, "2" 交易中, "3" 已出售 and
            // "12" 已关闭. Codes "3" and "12" share the same grey background.
            if("1".equals(item.getStatus())){
                applyBuyView.setText("申请采购");
                applyBuyView.setBackgroundResource(R2.drawable.shape_orange_r2);
            }else if("2".equals(item.getStatus())){
                applyBuyView.setText("交易中");
                applyBuyView.setBackgroundResource(R2.drawable.shape_green_2eb6aa_r2);
            }else if("3".equals(item.getStatus())){
                applyBuyView.setText("已出售");
                applyBuyView.setBackgroundResource(R2.drawable.shape_grey_c7c7c7_r2);
            }else if("12".equals(item.getStatus())){
                applyBuyView.setText("已关闭");
                applyBuyView.setBackgroundResource(R2.drawable.shape_grey_c7c7c7_r2);
            }

            // A new listener is attached on every bind, so it captures this bind's item and
            // position. The status is checked again at click time, so only a "1" item reaches
            // doSomething, with 100001 passed as the last argument.
            applyBuyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if("1".equals(item.getStatus())) {
                        getIcmsView().doSomething(item.getKey(), position, item, 100001);
                    }
                }
            });

            // All five tag views are hidden first, so a row with fewer tags than the previous bind
            // does not show stale chips.
            categoryOneView.setVisibility(View.GONE);
            categoryTwoView.setVisibility(View.GONE);
            categoryThreeView.setVisibility(View.GONE);
            categoryFourView.setVisibility(View.GONE);
            categoryFiveView.setVisibility(View.GONE);

            // Each branch shows the first min(size, 5) tags in order. For example, 7 tags fill
            // slots one to five with tags 0 to 4 and drop tags 5 and 6. A list of size 0 matches
            // no branch and leaves every slot hidden.
            List<String> tags = item.getTagList();
            if(StringUtils2.ListNotNull(tags)){
                if(tags.size() == 1){
                    categoryOneView.setVisibility(View.VISIBLE);
                    categoryOneView.setText(tags.get(0));
                }else if(tags.size() == 2){
                    categoryOneView.setVisibility(View.VISIBLE);
                    categoryTwoView.setVisibility(View.VISIBLE);
                    categoryOneView.setText(tags.get(0));
                    categoryTwoView.setText(tags.get(1));
                }else if(tags.size() == 3){
                    categoryOneView.setVisibility(View.VISIBLE);
                    categoryTwoView.setVisibility(View.VISIBLE);
                    categoryThreeView.setVisibility(View.VISIBLE);
                    categoryOneView.setText(tags.get(0));
                    categoryTwoView.setText(tags.get(1));
                    categoryThreeView.setText(tags.get(2));
                }else if(tags.size() == 4){
                    categoryOneView.setVisibility(View.VISIBLE);
                    categoryTwoView.setVisibility(View.VISIBLE);
                    categoryThreeView.setVisibility(View.VISIBLE);
                    categoryFourView.setVisibility(View.VISIBLE);
                    categoryOneView.setText(tags.get(0));
                    categoryTwoView.setText(tags.get(1));
                    categoryThreeView.setText(tags.get(2));
                    categoryFourView.setText(tags.get(3));
                }else if(tags.size() > 4){
                    categoryOneView.setVisibility(View.VISIBLE);
                    categoryTwoView.setVisibility(View.VISIBLE);
                    categoryThreeView.setVisibility(View.VISIBLE);
                    categoryFourView.setVisibility(View.VISIBLE);
                    categoryFiveView.setVisibility(View.VISIBLE);
                    categoryOneView.setText(tags.get(0));
                    categoryTwoView.setText(tags.get(1));
                    categoryThreeView.setText(tags.get(2));
                    categoryFourView.setText(tags.get(3));
                    categoryFiveView.setText(tags.get(4));
                }
            }
        }
    }
}

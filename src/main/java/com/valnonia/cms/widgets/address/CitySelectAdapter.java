/*
 * Adapter for the picker's list that highlights the row matching the current pick for its level
 * and reports each row tap to the onAddressSelect listener together with that level. The owning
 * view keeps level and the temp beans in step through setLevel and setTempAddress before
 * refreshing.
 */
package com.valnonia.cms.widgets.address;

import android.content.Context;
import android.view.View;

import com.melnotix.base.bean.address.BusinessAddressInfoBean;

public class CitySelectAdapter extends PopWindowAdapter<BusinessAddressInfoBean> {

    /**
     * 1, 2 or 3 chooses which temp bean bindView compares against; any other value binds every row
     * with the plain pressed-state styling.
     */
    private int level;

    /**
     * Selections pushed in by the owning view, compared by getDbKey to decide which row is
     * highlighted.
     */
    private BusinessAddressInfoBean tempProvince;
    private BusinessAddressInfoBean tempCity;
    private BusinessAddressInfoBean tempDistrict;


    public CitySelectAdapter(Context context, onAddressSelect select) {
        super(context, select);
    }


    public void setTempAddress(BusinessAddressInfoBean province,
                               BusinessAddressInfoBean city,
                               BusinessAddressInfoBean district) {

        tempDistrict = district;
        tempCity = city;
        tempProvince = province;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * A row whose getDbKey equals that of the temp bean for the current level gets a fixed white
     * background and highlight text colour; other rows get fresh pressed-state colours and
     * backgrounds, which also overwrite styling left on a recycled row.
     */
    @Override
    protected void bindView(final BusinessAddressInfoBean item, ViewHolder holder) {
        holder.tvName.setText(item.getName());
        if (level == 1) {
            if (tempProvince != null && tempProvince.getDbKey() == item.getDbKey()) {
                holder.tvName.setBackgroundColor(0xffffffff);
                holder.tvName.setTextColor(0xffff9600);
            } else {
                holder.tvName.setTextColor(textColorDrawable());
                holder.tvName.setBackgroundDrawable(backgroundDrawable());


            }
        } else if (level == 2) {

            if (tempCity != null && tempCity.getDbKey() == item.getDbKey()) {
                holder.tvName.setBackgroundColor(0xffffffff);
                holder.tvName.setTextColor(0xffff9600);
            } else {
                holder.tvName.setTextColor(textColorDrawable());
                holder.tvName.setBackgroundDrawable(backgroundDrawable());

            }

        } else if (level == 3) {
            if (tempDistrict != null && tempDistrict.getDbKey() == item.getDbKey()) {
                holder.tvName.setBackgroundColor(0xffffffff);
                holder.tvName.setTextColor(0xffff9600);
            } else {
                holder.tvName.setTextColor(textColorDrawable());
                holder.tvName.setBackgroundDrawable(backgroundDrawable());


            }
        } else {
            holder.tvName.setTextColor(textColorDrawable());
            holder.tvName.setBackgroundDrawable(backgroundDrawable());


        }
        // level is read when the row is tapped, not when it is bound, so a setLevel call before
        // the tap changes the level reported; the cast holds because the constructor only accepts
        // an onAddressSelect.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select != null) {
                    ((onAddressSelect) select).select(item, level);
                }
            }
        });
    }
}

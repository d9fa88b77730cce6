/*
 * List adapter for the more-popup rows: each row shows its bean's name, and at most one row,
 * chosen by setSelectPostion, gets the list_bg background.
 */
package com.valnonia.cms.cms.adapter;

import android.content.Context;

import com.melnotix.base.modulebean.cms.service.SelectMoreBean;
import com.melnotix.component.baseui.BaseListAdapter2;
import com.valnonia.cms.R2;

public final class SelectMoreAdapter extends BaseListAdapter2<SelectMoreBean> {
    /**
     * 展开是选择的位置
     */
    private int selectPosition = -1;

    public SelectMoreAdapter(Context context) {
        super(context, R2.layout.item_zallgocms_status_item);
    }

    /**
     * 绑定数据到View
     */
    @Override
    public final void onBindDataToView(BaseListAdapter2<SelectMoreBean>.ViewHolder holder, SelectMoreBean item, int position) {
        holder.setText(R2.id.tv_item_zall_cms_staus, item.getName());
        if (selectPosition == position) {
            holder.getConvertView().setBackgroundColor(context.getResources().getColor(R2.color.list_bg));
        } else {
            // Color 0 is fully transparent, clearing any highlight left on a recycled row.
            holder.getConvertView().setBackgroundColor(0);
        }
    }

    public final void setSelectPostion(int selectPosition) {
        this.selectPosition = selectPosition;
        // All rows are redrawn, so the old highlight is cleared at the same time as the new one is
        // drawn.
        notifyDataSetChanged();
    }
}

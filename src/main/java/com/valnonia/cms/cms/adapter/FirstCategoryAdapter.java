/*
 * Renders first-level category rows with a name, an optional badge image, and a checked or
 * unchecked look taken from each item's isChecked flag. Data comes in through the constructor or
 * changeUiData, which replaces the list and redraws. Rows are recycled through a holder in the
 * view's tag. For a non-null item, getView sets every view it touches in both states, so a reused
 * row never keeps the previous item's name, badge or check style.
 */
package com.valnonia.cms.cms.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.zjw.ValnoniaCmsFirstCategory;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;

import java.util.ArrayList;

public final class FirstCategoryAdapter extends BaseAdapter {

    /**
     * Supplies the context for inflation and for the colour lookups in getView.
     */
    private BaseView host;
    private ArrayList<ValnoniaCmsFirstCategory> categories;

    public FirstCategoryAdapter(BaseView host, ArrayList<ValnoniaCmsFirstCategory> categories) {
        this.host = host;
        this.categories = categories;
    }

    public void changeUiData(ArrayList<ValnoniaCmsFirstCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list counts as no rows.
        if (categories == null) {
            return 0;
        }
        return categories.size();
    }

    @Override
    public final Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("NewApi")
    public final View getView(int position, View convertView, ViewGroup parent) {

        FirstCategoryHolder holder;
        if (convertView == null) {
            holder = new FirstCategoryHolder();
            // Inflates with a null parent, so layout parameters on the root of the row layout are
            // not applied.
            convertView = View.inflate(host.getContext(), R2.layout.cms_item_fristcategory, null);
            holder.checkIcon = (ImageView) convertView.findViewById(R2.id.miv_fristcategory);
            holder.nameText = (TextView) convertView.findViewById(R2.id.mname_fristcategory);
            holder.container = (RelativeLayout) convertView.findViewById(R2.id.list_frist);
            holder.hotIcon = (ImageView) convertView.findViewById(R2.id.iv_hot);
            convertView.setTag(holder);
        } else {
            holder = (FirstCategoryHolder) convertView.getTag();
        }

        ValnoniaCmsFirstCategory itemData;
        try {
            // Any failure reading the row, such as a null list or a bad index, leaves itemData
            // null and the recycled row unchanged.
            itemData = categories.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            itemData = null;
        }

        if (itemData != null) {
            if (StringUtils2.StringNotNull(itemData.getName())) {
                holder.nameText.setText(itemData.getName());
            } else {
                holder.nameText.setText("");
            }
            // A non-empty corner URL shows the badge and loads it; otherwise the badge is hidden,
            // so a recycled row drops it.
            if (StringUtils2.StringNotNull(itemData.getCornerUrl())) {
                holder.hotIcon.setVisibility(View.VISIBLE);
                try {
                    GlideImageUtils.displayImage(itemData.getCornerUrl(), holder.hotIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.hotIcon.setVisibility(View.GONE);
            }

            // Checked rows get the check mark, main-colour text on white and the checked border;
            // unchecked rows get dark text on the page background and the unchecked border.
            if (itemData.isChecked()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(host.getContext().getResources().getColor(R2.color.main_colors));
                holder.nameText.setBackgroundColor(host.getContext().getResources().getColor(R2.color.white));
                holder.container.setBackgroundResource(R2.drawable.listview_border_checked);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.nameText.setTextColor(host.getContext().getResources().getColor(R2.color.common_font_d_black));
                holder.nameText.setBackgroundColor(host.getContext().getResources().getColor(R2.color.main_bg));
                holder.container.setBackgroundResource(R2.drawable.listview_border_uncheked);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's four child views, filled once when the row is inflated.
     */
    static final class FirstCategoryHolder {
        RelativeLayout container;
        ImageView checkIcon;
        TextView nameText;
        ImageView hotIcon;
    }
}

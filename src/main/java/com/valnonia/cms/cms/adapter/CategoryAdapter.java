/*
 * Feeds a list view with third-level category rows, each an image loaded from the item's corner
 * URL and a name. The list can be replaced through changeDataUi, which redraws, and a null list
 * counts as empty. Rows are recycled through a holder kept in each view's tag.
 */
package com.valnonia.cms.cms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.service.Category3ListBean;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Category3ListBean> items;

    public CategoryAdapter(Context context, ArrayList<Category3ListBean> categoryBeen){
        this.context = context;
        this.items = categoryBeen;
    }

    public void changeDataUi(ArrayList<Category3ListBean> categoryBeen){
        this.items = categoryBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which the constructor or changeDataUi may pass, reads as zero rows.
        if(items == null){
            return 0;
        }
        return items.size();
    }

    @Override
    public Category3ListBean getItem(int position) {
        if(items == null){
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids follow positions rather than items when the
        // data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        if(convertView == null){
            holder = new CategoryHolder();
            convertView = View.inflate(context, R2.layout.item_category, null);
            holder.logoIv = (ImageView) convertView.findViewById(R2.id.logo_iv);
            holder.logoText = (TextView) convertView.findViewById(R2.id.logo_text);
            convertView.setTag(holder);
        }else{
            holder = (CategoryHolder) convertView.getTag();
        }
        Category3ListBean itemBean = null;
        // Any failure fetching the item leaves itemBean null, and the recycled row then keeps
        // whatever it last showed.
        try {
            itemBean = getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(itemBean != null){

            try {
                // The corner URL goes through StringUtils2.getImgURL before loading; any exception
                // there or in Glide is printed and the image is left as it was.
                String imgURL = StringUtils2.getImgURL(itemBean.getCornerUrl());
                GlideImageUtils.displayImage(imgURL, holder.logoIv);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(StringUtils2.StringNotNull(itemBean.getName())){
                holder.logoText.setText(itemBean.getName());
            }else{
                // Clears a name left over from a recycled row.
                holder.logoText.setText("");
            }

        }

        return convertView;
    }

    /**
     * Caches the two child views so that a recycled row skips findViewById.
     */
    public final class CategoryHolder{
        ImageView logoIv;
        TextView logoText;
    }
}

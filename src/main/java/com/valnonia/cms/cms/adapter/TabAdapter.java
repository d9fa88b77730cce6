/*
 * Binds menu entries into equal-width tabs in a recycler view. Each tab has a title, an icon taken
 * from a resource id or a URL, and a count badge, and its width is the screen width divided by the
 * number of items.
 */
package com.valnonia.cms.cms.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.bean.store.my.ParentMenuBean;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.component.widget.recyclerview.adapter.CommonRecycleViewAdapter;
import com.melnotix.component.widget.recyclerview.adapter.ViewHolderHelper;
import com.valnonia.cms.R2;

public final class TabAdapter extends CommonRecycleViewAdapter<ParentMenuBean> {

    public TabAdapter(Context context) {
        super(context, R2.layout.item_title_tab_view);
    }

    @Override
    public void convert(ViewHolderHelper helper, ParentMenuBean item, int position) {

        View conView = helper.getConvertView();
        ViewGroup.LayoutParams params = conView.getLayoutParams();
        // Only a width still at WRAP_CONTENT or MATCH_PARENT is replaced, so a view already given
        // a pixel width keeps it when rebound; for example, 1080 pixels over 4 items gives 270
        // each.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT ||
                params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = getScreeWidht(mContext) / getItemCount();
            conView.setLayoutParams(params);
        }

        helper.setText(R2.id.txt_title, item.getName());

        ImageView icon = helper.getView(R2.id.title_icon);

        // A positive icon value is used as a drawable resource id; otherwise the image URL is
        // loaded.
        if (item.getIcon() > 0) {
            icon.setImageResource(item.getIcon());
        } else {
            String url = item.getImgUrl();
            GlideImageUtils.displayImage(url, icon);
        }
        TextView iconCountTv = helper.getView(R2.id.tab_item_count);
        int iconCount = item.getNum();
        setTabCount(iconCount, iconCountTv);
    }

    /**
     * Counts above 99 show as "99+", so 150 reads "99+"; zero or a negative count hides the badge
     * with INVISIBLE, so it still takes up its space.
     */
    public void setTabCount(int count, TextView iconCountTv) {
        if (count > 0) {
            if (count > 99) {
                iconCountTv.setVisibility(View.VISIBLE);
                iconCountTv.setText("99+");
            } else {
                iconCountTv.setVisibility(View.VISIBLE);
                iconCountTv.setText(String.valueOf(count));
            }
        } else {
            iconCountTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the full display width in pixels, taken from the context's resources.
     */
    public int getScreeWidht(Context ctx) {
        DisplayMetrics outMetrics = ctx.getResources().getDisplayMetrics();
        return outMetrics.widthPixels;
    }
}

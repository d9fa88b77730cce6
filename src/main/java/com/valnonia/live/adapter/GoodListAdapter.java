/*
 * Shows a seller's goods as list rows, each with image, name, a styled price per unit, stock count
 * and a review status that decides whether edit and delete are offered. The base adapter asks
 * getAdapterViewId for the row layout, createViewHolder wraps each inflated row in a
 * GoodViewHolder that caches its views, and bindAdapterView fills that holder from one
 * GoodListBean. Delete and edit taps go to the GoodActionListener given at construction, which may
 * be null.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.DecimalFormatUtils;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.GoodListBean;

public final class GoodListAdapter extends StatusRecyclerAdapter<GoodListBean> {
    /**
     * Receiver for edit and delete taps; both click handlers check it for null, so a null listener
     * makes the buttons do nothing.
     */
    GoodActionListener listener;

    public GoodListAdapter(Context context, GoodActionListener listener) {
        super(context, 0, null);
        this.listener = listener;
    }

    @Override
    public final int getAdapterViewId(int viewType) {
        return R.layout.recycle_view_good_items;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new GoodViewHolder(view);
    }

    @Override
    public final boolean isContentView(int position) {
        return super.isContentView(position);
    }

    @Override
    public final void bindAdapterView(RecyclerView.ViewHolder holder, final GoodListBean bean, final int position) {
        // A null bean skips binding, so the recycled row keeps whatever it showed before.
        if (bean != null) {
            GoodViewHolder GoodViewHolder = (GoodViewHolder) holder;
            GlideImageUtils.displayImage(StringUtils2.getImgURL(bean.getPicUrl()), GoodViewHolder.pic);
            GoodViewHolder.title.setText(bean.getProductName());
            String price = bean.getProductPrice();
            String unit = bean.getProductUnitLabel();
            // The raw price goes through rahToStr before it is split, so the split below works on
            // that result rather than on the bean's own string.
            String pricePre = DecimalFormatUtils.rahToStr(price);
            SpannableBuilder builder = new SpannableBuilder();
            builder.addText(10, ContextCompat.getColor(context, R.color.color_text_orange), context.getString(R.string.rmb));
            //判断是否带小数
            if (pricePre.contains(".")) {
                // The integer part is added with 13 and the currency symbol and fraction with 10,
                // so "25.80" becomes the symbol, "25" and ".80", then "/" and the unit.
                String[] prices = pricePre.split("\\.");
                if (prices.length > 1) {
                    builder.addText(13, ContextCompat.getColor(context, R.color.color_text_orange), prices[0]);
                    builder.addText(10, ContextCompat.getColor(context, R.color.color_text_orange), "." + prices[1]);
                }
            } else {
                builder.addText(13, ContextCompat.getColor(context, R.color.color_text_orange), pricePre);
            }
            builder.addText(13, ContextCompat.getColor(context, R.color.color_text_orange), "/" + unit);
            SpannableString str = builder.toSpannableString();
            GoodViewHolder.price.setText(str);


            GoodViewHolder.num.setText("库存：" + bean.getProductNum());
            // Status "1" shows under review, "2" approved, and any other value rejected; only
            // approved makes edit and delete visible, and each branch sets both visibilities
            // because holders are reused across rows.
            if (bean.getStatus().equals("1")) {
                GoodViewHolder.status.setText("审核中");
                GoodViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                GoodViewHolder.del.setVisibility(View.GONE);
                GoodViewHolder.edit.setVisibility(View.GONE);
                setStatusDrawable(GoodViewHolder.status, R.mipmap.tip_check);
            } else if (bean.getStatus().equals("2")) {
                GoodViewHolder.status.setText("审核通过");
                GoodViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.green_2eb6aa));
                GoodViewHolder.del.setVisibility(View.VISIBLE);
                GoodViewHolder.edit.setVisibility(View.VISIBLE);
                setStatusDrawable(GoodViewHolder.status, R.mipmap.tip_pass);
            } else {
                GoodViewHolder.status.setText("审核不通过");
                GoodViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                GoodViewHolder.del.setVisibility(View.GONE);
                GoodViewHolder.edit.setVisibility(View.GONE);
                setStatusDrawable(GoodViewHolder.status, R.mipmap.tip_check);
            }

            // Listeners are set on every bind, so a reused holder reports the bean and position of
            // its current row rather than an earlier one.
            GoodViewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.deleteGood(bean, position);
                }
            });

            GoodViewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.editGood(bean);
                }
            });
        }
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are first set
     * from its minimum size; the icon goes to the left of the status text.
     */
    private void setStatusDrawable(TextView t, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        t.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    final class GoodViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView title, price, num, status, edit, del;

        public GoodViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.iv_pic);
            title = (TextView) view.findViewById(R.id.tv_title);
            price = (TextView) view.findViewById(R.id.tv_price);
            num = (TextView) view.findViewById(R.id.tv_num);
            status = (TextView) view.findViewById(R.id.tv_status);
            edit = (TextView) view.findViewById(R.id.tv_edit);
            del = (TextView) view.findViewById(R.id.tv_del);
        }
    }

    /**
     * Implemented by the screen that owns the list; deleteGood also gets the row position,
     * editGood only the bean.
     */
    public interface GoodActionListener {
        void deleteGood(GoodListBean bean, int position);

        void editGood(GoodListBean bean);
    }
}

/*
 * Renders the first two merchandises of a Merchs item as two square cards, each with an image, a
 * name and a price; tapping a card opens the merchandise detail screen. afterView bundles each
 * card's views into a MerchItemHolder. refreshUi then passes merchandise 0 and 1 to handleItem
 * together with the matching holder. The card size is computed once from the screen width in
 * afterView and reused on every bind.
 */
package com.valnonia.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.modulebean.cms.common.ValnoniaMerch;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.ImageUrlUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.Merchs;

import java.util.ArrayList;
import java.util.List;

public class HorizontalMerchViewHolder extends CMSBaseViewHolder {

    /**
     * Holds the two card holders added in afterView, in order; refreshUi reads indices 0 and 1
     * directly.
     */
    private List<MerchItemHolder> itemHolders;
    private ArrayList<ValnoniaMerch> merchandises;
    private int screenWidth;
    private int itemSize;

    public HorizontalMerchViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.horzation_viewholder);
    }

    @Override
    public void afterView(View layout) {
        itemHolders = new ArrayList<>();
        screenWidth = ScreenUtils.getScreenWidth();
        // The two cards share the screen width minus 14 dp as converted by dip2px. For example, if
        // that conversion gives 42 on a 1080 px screen, each side is (1080 - 42) / 2 = 519 px.
        itemSize = (screenWidth - ColorUtils.dip2px(icmsView.getContext(), 14.0f)) / 2;

        LinearLayout mllItem1 = (LinearLayout) layout.findViewById(R2.id.ll_item1);
        ImageView mnewhomeMearchIv1 = (ImageView) layout.findViewById(R2.id.newhome_mearchIv1);
        TextView mnewhomeMearchName1 = (TextView) layout.findViewById(R2.id.newhome_mearchName1);
        TextView mnewhomeMearchPrice1 = (TextView) layout.findViewById(R2.id.newhome_mearchPrice1);
        TextView mtvMixWsnStep1 = (TextView) layout.findViewById(R2.id.tv_mixWsnStep1);

        LinearLayout mllItem2 = (LinearLayout) layout.findViewById(R2.id.ll_item2);
        ImageView mnewhomeMearchIv2 = (ImageView) layout.findViewById(R2.id.newhome_mearchIv2);
        TextView mnewhomeMearchName2 = (TextView) layout.findViewById(R2.id.newhome_mearchName2);
        TextView mnewhomeMearchPrice2 = (TextView) layout.findViewById(R2.id.newhome_mearchPrice2);
        TextView mtvMixWsnStep2 = (TextView) layout.findViewById(R2.id.tv_mixWsnStep2);

        // The step labels are hidden once here, and handleItem never touches them again.
        mtvMixWsnStep1.setVisibility(View.GONE);
        mtvMixWsnStep2.setVisibility(View.GONE);

        MerchItemHolder holder1 = new MerchItemHolder();
        holder1.layout = mllItem1;
        holder1.image = mnewhomeMearchIv1;
        holder1.nameText = mnewhomeMearchName1;
        holder1.priceText = mnewhomeMearchPrice1;
        holder1.stepText = mtvMixWsnStep1;

        MerchItemHolder holder2 = new MerchItemHolder();
        holder2.layout = mllItem2;
        holder2.image = mnewhomeMearchIv2;
        holder2.nameText = mnewhomeMearchName2;
        holder2.priceText = mnewhomeMearchPrice2;
        holder2.stepText = mtvMixWsnStep2;

        itemHolders.add(holder1);
        itemHolders.add(holder2);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int index) {
        if(data instanceof Merchs) {
            merchandises = ((Merchs) data).getMerchandises();
            // Only the first two merchandises are used. With just one, the second cell is
            // hidden.
            if (StringUtils2.ListNotNull(merchandises)) {
                handleItem(merchandises.get(0), itemHolders.get(0));
                if(merchandises.size() > 1) {
                    // Making the second card visible again undoes an INVISIBLE set by an earlier
                    // single-item refresh. INVISIBLE rather than GONE keeps the empty slot's space
                    // in the row.
                    itemHolders.get(1).layout.setVisibility(View.VISIBLE);
                    handleItem(merchandises.get(1), itemHolders.get(1));
                } else {
                    itemHolders.get(1).layout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void handleItem(final ValnoniaMerch merch, MerchItemHolder holder) {
        try {
            // The existing image params are reused and set to an itemSize square on each bind, so
            // a reused card keeps the same size.
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            holder.image.setLayoutParams(params);
            String imgURL = StringUtils2.getImgURL(merch.getImage());
            // Passes 350 to ImageUrlUtils.addImageSize on the resolved URL before Glide loads it.
            imgURL = ImageUrlUtils.addImageSize(imgURL, 350);
            GlideImageUtils.displayImage(imgURL, holder.image);

            holder.nameText.setText(merch.getMerchandiseName());
            // The price text is the rmb string resource followed by the price formatted by
            // addComma.
            holder.priceText.setText(getString(R2.string.rmb) + StringUtils2.addComma(merch.getPrice()));

            // Each bind replaces the card's previous listener. The new one captures this merch, so
            // a tap opens the item last bound to that card.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long merchandiseId = merch.getMerchandiseId();
                    // The detail screen receives the id under the key merchId, built by
                    // UrlUtils.getHashObj from a key/value string pair.
                    icmsView.startClass(getString(R2.string.MerchDetailActivity), UrlUtils.getHashObj(new String[]{"merchId", String.valueOf(merchandiseId)}));
                }
            });
        } catch (Exception e) {
            // Any failure during binding is printed and swallowed, and the card fields not yet set
            // keep their earlier contents.
            e.printStackTrace();
        }
    }

    static final class MerchItemHolder {
        public LinearLayout layout;
        public ImageView image;
        public TextView nameText;
        public TextView priceText;
        public TextView stepText;
    }
}

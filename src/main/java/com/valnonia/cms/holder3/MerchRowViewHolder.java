/*
 * Shows a horizontal row of merchandise cards whose scroll position is kept across rebinds.
 * refreshUi reads a Merchs from a CmsMerchsData and restores the saved position and offset. It
 * creates the MerchAdapter once and later only swaps its list, then re-registers a tap listener
 * and a scroll listener. The scroll listener writes the first visible item and its left edge back
 * into the same Merchs, which the next refreshUi reads when it restores the scroll. MerchAdapter
 * sizes every card from a width derived from the screen width.
 */
package com.valnonia.cms.holder3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.modulebean.cms.common.ValnoniaMerch;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CmsMerchsData;
import com.valnonia.cms.bean.Merchs;

import java.util.ArrayList;

public class MerchRowViewHolder extends CMSBaseViewHolder {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MerchAdapter merchAdapter;
    private ArrayList<ValnoniaMerch> merchList;
    /**
     * This is shared state: the scroll listener writes into this object, and the next bind of the
     * same data restores the scroll from it.
     */
    private Merchs merch;
    /**
     * Only the value computed on the first bind that has data reaches the adapter, because later
     * binds call notifyUI, which does not take a width.
     */
    private float itemWidth = 0;

    public MerchRowViewHolder(ViewGroup parent) {
        super(parent, R2.layout.one_line_recylcer_view);
    }

    @Override
    public void afterView(View itemView) {
        recyclerView = itemView.findViewById(R2.id.mrl_view);
        // The orientation is set to horizontal before the manager is attached, so the row lays out
        // horizontally from its first pass.
        layoutManager = new LinearLayoutManager(icmsView.getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public Merchs getMerch(CMSBaseMode data) {
        CmsMerchsData cmsMerchsData = null;
        if (data instanceof CmsMerchsData) {
            cmsMerchsData = (CmsMerchsData) data;
        }
        if (cmsMerchsData == null) {
            return null;
        }
        return cmsMerchsData.getData();
    }

    @Override
    public void refreshUi(CMSBaseMode data, int position) {
        merch = getMerch(data);
        if (merch != null) {
            merchList = merch.getMerchandises();
            if (StringUtils2.ListNotNull(merchList)) {
                int yunPosition = merch.getYunPosition();
                int offset = merch.getOffset();
                // The saved state restores the scroll. For example, yunPosition 4 with offset -30
                // puts item 4 thirty pixels left of the row's start.
                layoutManager.scrollToPositionWithOffset(yunPosition, offset);
                // The screen width is divided by 3.1, so on a 1080-pixel screen each card is about
                // 348 pixels wide, which shows three whole cards and part of a fourth.
                itemWidth = (float) (ScreenUtils.getScreenWidth() / 3.1);
                // The adapter is created once per holder; later binds only replace its list.
                if (merchAdapter == null) {
                    merchAdapter = new MerchAdapter(icmsView.getContext(), merchList, itemWidth);
                    recyclerView.setAdapter(merchAdapter);
                } else {
                    merchAdapter.notifyUI(merchList);
                }
                // Reads the merchList field at tap time, so it follows the latest list. A failed
                // get leaves valnoniaMerch null and the tap is ignored.
                merchAdapter.setOnItemClickLitener((itemView, itemPosition) -> {
                    if (StringUtils2.ListNotNull(merchList)) {
                        ValnoniaMerch valnoniaMerch = null;
                        try {
                            valnoniaMerch = merchList.get(itemPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (valnoniaMerch != null) {
                            long merchId = valnoniaMerch.getMerchandiseId();
                            icmsView.startClass(getString(R2.string.MerchDetailActivity), UrlUtils.getHashObj(new String[]{"merchId", String.valueOf(merchId)}));
                        }
                    }
                });
                // Clearing first stops repeated binds from stacking scroll listeners that would
                // all write into merch.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // remember the first visible item and its offset to restore the scroll state
                        View v = layoutManager.getChildAt(0);
                        // getLeft is negative when the first child is partly scrolled off, which
                        // is the offset scrollToPositionWithOffset later needs.
                        int offset = v.getLeft();
                        int position = layoutManager.getPosition(v);
                        merch.setYunPosition(position);
                        merch.setOffset(offset);
                    }
                });
            }
        }
    }

    /**
     * adapter
     */
    final static class MerchAdapter extends RecyclerView.Adapter<MerchAdapter.MerchItemViewHolder> {
        /**
         * This field may be null; getItemCount then reports 0.
         */
        ArrayList<ValnoniaMerch> merchandises;
        MerchItemClickListener clickListener;
        private final float itemWidth;
        /**
         * The price format string is read once, when the adapter is built, from the context passed
         * in.
         */
        private String totalMoneyLabel;

        final class MerchItemViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView priceView;

            public MerchItemViewHolder(View itemView) {
                super(itemView);
            }

        }


        public interface MerchItemClickListener {
            void onItemClick(View itemView, int position);
        }

        /**
         * onBindViewHolder reads this at bind time, so rows bound while it is null get no click
         * handler.
         */
        public final void setOnItemClickLitener(MerchItemClickListener listener) {
            this.clickListener = listener;
        }

        public MerchAdapter(Context context, ArrayList<ValnoniaMerch> merchandises, float itemWidth) {
            this.merchandises = merchandises;
            this.itemWidth = itemWidth;
            totalMoneyLabel = context.getResources().getString(R2.string.total_money_str);
        }

        /**
         * Stores the caller's list reference and redraws every row.
         */
        public final void notifyUI(ArrayList<ValnoniaMerch> merchandises) {
            this.merchandises = merchandises;
            this.notifyDataSetChanged();
        }

        @Override
        public final MerchItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            View view = View.inflate(viewGroup.getContext(), R2.layout.nv_view_rec_grid_item, null);
            // Each card is itemWidth wide and fills the row's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            MerchItemViewHolder temp = new MerchItemViewHolder(view);
            temp.imageView = view.findViewById(R2.id.rec_image_shop);
            temp.nameView = view.findViewById(R2.id.rec_text_name);
            temp.priceView = view.findViewById(R2.id.rec_text_cur_money);
            return temp;
        }

        @Override
        public final void onBindViewHolder(MerchItemViewHolder holder, int position) {
            ValnoniaMerch valnoniaMerch = null;
            try {
                // An index outside the list leaves valnoniaMerch null and the row unbound.
                valnoniaMerch = merchandises.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (valnoniaMerch != null) {
                try {
                    GlideImageUtils.displayImage(StringUtils2.getImgURL(valnoniaMerch.getImage()), holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.nameView.setText(valnoniaMerch.getMerchandiseName());
                try {
                    // If formatting throws NumberFormatException, the price text keeps whatever a
                    // recycled view last showed.
                    holder.priceView.setText(String.format(this.totalMoneyLabel, StringUtils2.addComma(valnoniaMerch.getPrice())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (this.clickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured when the row was bound.
                            clickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }
            }
        }

        @Override
        public final int getItemCount() {
            if (merchandises == null) {
                return 0;
            }
            return merchandises.size();
        }
    }


}

/*
 * Shows a horizontal scrolling row of merchandise cards from a Merchs model, given either directly
 * or wrapped in CmsMerchsData. refreshUi restores the first visible position and pixel offset
 * saved in the model and feeds the list to a single reused MerchAdapter. It then installs a scroll
 * listener that writes the new position and offset back into that same model, so the row keeps its
 * place when the holder is rebound. Card taps reach the adapter callback, which runs tracking and
 * analytics and then opens the merchandise detail page.
 */
package com.valnonia.cms.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.enums.DataType;
import com.melnotix.base.modulebean.cms.common.ValnoniaMerch;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.widget.recyclerview.MyItemDecoration;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CmsMerchsData;
import com.valnonia.cms.bean.Merchs;
import com.valnonia.cms.path.ClickTracker;

import java.util.ArrayList;

public class MerchListViewHolder extends CMSBaseViewHolder {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ArrayList<ValnoniaMerch> merchandises;
    private MerchAdapter adapter;
    private Merchs merchs;
    private String fieldId;
    /**
     * The card width is set to screen width divided by 3.33 on each bind that has items.
     */
    private float itemWidth = 0;

    public MerchListViewHolder(ViewGroup parent) {
        super(parent, R2.layout.choiceness_recylcer_view);
    }

    @Override
    public void afterView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R2.id.mrl_view);
        layoutManager = new LinearLayoutManager(icmsView.getContext());
        // Fixed size lets the RecyclerView skip re-measuring itself when only the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new MyItemDecoration(icmsView.getContext(),
                LinearLayoutManager.HORIZONTAL, R2.drawable.common_linear_divider_horizontal));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
    }

    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int position) {
        // When the model is neither type, merchs keeps the value from the previous bind.
        if (cmsBaseMode instanceof Merchs) {
            merchs = (Merchs) cmsBaseMode;
        } else if (cmsBaseMode instanceof CmsMerchsData) {
            CmsMerchsData cmsdata = (CmsMerchsData) cmsBaseMode;
            merchs = cmsdata.getData();
        }
        if (merchs == null)
            return;
        merchandises = merchs.getMerchandises();
        fieldId = merchs.getFieldId();
        int firstPisition = merchs.getYunPosition();
        int offset = merchs.getOffset();

        // Restores the first visible position and left offset that the scroll listener below
        // saved.
        layoutManager.scrollToPositionWithOffset(firstPisition, offset);
        if (merchandises != null && merchandises.size() > 0) {
            // Dividing by 3.33 fits a little over three cards across; for example, 1080 px gives a
            // width of about 324.3.
            itemWidth = (float) (ScreenUtils.getScreenWidth() / 3.33);

            // The adapter is created once and afterwards only receives the new list, so the width
            // passed at creation is the one it keeps.
            if (adapter == null) {
                adapter = new MerchAdapter(icmsView.getContext(), merchandises, itemWidth);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyUI(merchandises);
            }
            // The tap callback is replaced on every bind so that it reads the current merchandises
            // field.
            adapter.setOnItemClickLitener(new MerchAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    if (merchandises != null) {
                        ValnoniaMerch merch = null;
                        // An out-of-range position is caught and logged, which leaves merch null
                        // so the tap does nothing.
                        try {
                            merch = merchandises.get(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (merch != null) {
                            final long merchandiseId = merch.getMerchandiseId();
                            ClickTracker.trackClickByUrl(String.valueOf(DataType.TRACK_PRODUCT_TO_PRODUCT), String.valueOf(merchandiseId));
                            AnalyticsUtils.onEventKeyClick("clickOnNewIndex", icmsView.getContext(),
                                    "selectRec", "sr_" + merchandiseId);
                            icmsView.startClass(
                                    icmsView.getContext().getString(R2.string.MerchDetailActivity),
                                    UrlUtils.getHashObj(new String[]{"merchId", String.valueOf(merchandiseId)}));
                        }

                    }
                }
            });
        } else if (adapter != null) {
            adapter.notifyUI(merchandises);
        }
        // Earlier listeners are cleared first so that rebinding does not stack listeners writing
        // into an earlier model.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                 super.onScrolled(recyclerView, dx, dy);
                                                 // Saves the leftmost child's adapter position and
                                                 // its left edge. In this horizontal layout that edge
                                                 // is the pixel offset later passed to
                                                 // scrollToPositionWithOffset.
                                                 View topView = layoutManager.getChildAt(0);
                                                 int offset = topView.getLeft();
                                                 int firstPisition = layoutManager.getPosition(topView);
                                                 merchs.setYunPosition(firstPisition);
                                                 merchs.setOffset(offset);
                                             }
                                         }
        );
    }

    /**
     * Binds each ValnoniaMerch to a card with image, name, formatted price and a sold-out label.
     * The item count follows the current list and is zero when the list is null.
     */
    final static class MerchAdapter extends RecyclerView.Adapter<MerchAdapter.MerchItemHolder> {

        private final float itemWidth;
        ArrayList<ValnoniaMerch> merchandises;
        OnItemClickListener2 itemClickListener;

        public void setOnItemClickLitener(OnItemClickListener2 onItemClickLitener) {
            this.itemClickListener = onItemClickLitener;
        }

        // 传入的值
        public MerchAdapter(Context context, ArrayList<ValnoniaMerch> merchandises, float itemWidth) {
            this.merchandises = merchandises;
            this.itemWidth = itemWidth;
            // The price format string is read once here and reused on every bind.
            totalMoneyFormat = context.getResources().getString(R2.string.total_money_str);
        }

        /**
         * Replaces the whole list and redraws every item, with no per-item diff.
         */
        public void notifyUI(ArrayList<ValnoniaMerch> merchandises) {
            this.merchandises = merchandises;
            this.notifyDataSetChanged();
        }

        @Override
        public MerchItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the card's root layout params from the XML are
            // not applied.
            View layout = View.inflate(parent.getContext(),
                    R2.layout.nv_view_rec_grid_item, null);
            MerchItemHolder merchItemHolder = new MerchItemHolder(layout);
            merchItemHolder.imageView = (ImageView) layout.findViewById(R2.id.rec_image_shop);
            merchItemHolder.nameView = (TextView) layout.findViewById(R2.id.rec_text_name);
            merchItemHolder.priceView = (TextView) layout.findViewById(R2.id.rec_text_cur_money);
            merchItemHolder.soldOutView = (TextView) layout.findViewById(R2.id.text_finish_top);
            return merchItemHolder;
        }

        @Override
        public void onBindViewHolder(final MerchItemHolder holder, final int position) {
            ValnoniaMerch merch = null;
            try {
                // A bad index is caught and logged, and the card is then left as it was last
                // bound.
                merch = merchandises.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (merch != null) {
                try {
                    GlideImageUtils.displayImage(StringUtils2.getImgURL(merch.getImage())
                            , holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.nameView
                        .setText(merch.getMerchandiseName());

                // 宝贝现价
                holder.priceView.setText(String.format(totalMoneyFormat,
                        StringUtils2.addComma(merch.getPrice())));

                // 是否售完
                if (merch.getStock() == 0) {
                    // Only a stock of exactly zero shows the sold-out label; any other value hides
                    // it.
                    holder.soldOutView.setVisibility(View.VISIBLE);
                } else {
                    holder.soldOutView.setVisibility(View.GONE);
                }

                // 如果设置了回调，则设置点击事件
                if (itemClickListener != null) {
                    // A listener is attached only if a callback was already set when the card was
                    // bound.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at bind time is passed on, and the callback
                            // uses it to look the item up in its own list.
                            itemClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return merchandises == null ? 0 : merchandises.size();
        }

        private String totalMoneyFormat;

        /**
         * Keeps the card's child views, looked up once in onCreateViewHolder so that binds need no
         * lookups.
         */
        final class MerchItemHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView priceView;
            public TextView soldOutView;

            public MerchItemHolder(View view) {
                super(view);
            }
        }

        /**
         * Card tap callback, given the tapped card view and its adapter position.
         */
        public interface OnItemClickListener2 {
            void onItemClick(View view, int position);
        }
    }

}

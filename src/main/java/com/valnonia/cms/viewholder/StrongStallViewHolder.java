/*
 * Shows a banner's adverts as a horizontally scrolling strip of square logo tiles, about 3.33
 * tiles per screen width, and restores the strip's scroll position when it is bound again. The
 * position is stored in the BannerBean itself. A scroll listener writes the first child's adapter
 * position and left edge into the bean, and refreshUi feeds them back through
 * scrollToPositionWithOffset. The nested StallAdapter is created once and later receives new lists
 * through notifyUI. The click listener is replaced on each refresh and resolves taps against the
 * holder's current advert list.
 */
package com.valnonia.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.BannerBean;
import com.valnonia.cms.bean.CMSBannerBean;
import com.valnonia.cms.path.ClickTracker;

import java.util.ArrayList;

public class StrongStallViewHolder extends CMSBaseViewHolder {
    /**
     * Shared with the click callback, which indexes into it by the adapter position of the tapped
     * tile.
     */
    private ArrayList<CmsAdvert> adverts;
    private float itemWidth;
    private RecyclerView recyclerView;
    private StallAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Kept as a field because the scroll listener, created only once, writes into whichever banner
     * was bound last.
     */
    private BannerBean banner;
    private String fieldId;
    private RecyclerView.OnScrollListener scrollListener;

    public StrongStallViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.strong_stall_recyclerview);
    }

    @Override
    public void afterView(View layout) {
        recyclerView = (RecyclerView) layout.findViewById(R2.id.mrl_view);
        layoutManager = new LinearLayoutManager(icmsView.getContext());
        recyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int index) {
        if (data instanceof BannerBean) {
            // A CMSBannerBean is unwrapped to its inner BannerBean. Other data types leave banner
            // as the previous call set it.
            banner = (BannerBean) data;
        } else if (data instanceof CMSBannerBean) {
            CMSBannerBean bean = (CMSBannerBean) data;
            banner = bean.getData();
        }

        if (banner == null) {
            return;
        }

        fieldId = banner.getFieldId();
        adverts = banner.getAdvert();

        final int yunPosition = banner.getYunPosition();
        final int offset = banner.getOffset();
        // The position is restored before the advert list is checked, so it applies even when the
        // banner has no adverts.
        layoutManager.scrollToPositionWithOffset(yunPosition, offset);

        if (adverts != null && adverts.size() > 0) {
            // Tile width is the screen width divided by 3.33. For example, 1080 / 3.33 ≈ 324.3, so
            // the strip is 324 px tall and each tile is 324 px wide.
            itemWidth = (float) (ScreenUtils.getScreenWidth() / 3.33);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)itemWidth));

            // The adapter keeps the itemWidth from when it was created; later refreshes only swap
            // its list.
            if (adapter == null) {
                adapter = new StallAdapter(adverts, itemWidth);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyUI(adverts);
            }

            // Replaced on every refresh. onBindViewHolder reads the listener field when it binds,
            // so tiles bound while it is null get no click handler.
            adapter.setOnItemClickLitener(new StallAdapter.StallClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(adverts != null) {
                        CmsAdvert item = null;
                        try {
                            item = adverts.get(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (item != null) {
                            String linkUrl = item.getLinkUrl();
                            long id = item.getId();
                            if(linkUrl != null) {
                                ClickTracker.trackClickByUrl(linkUrl, String.valueOf(id));  // 上报点击
                                icmsView.startClass(linkUrl, null);
                            }
                        }
                    }
                }
            });
        }
        // Added only once per holder, so repeated refreshes do not stack scroll listeners.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The first child held by the layout manager gives the saved position. Its
                    // left edge becomes the offset, which is negative once the tile is partly
                    // scrolled off.
                    View currentView = layoutManager.getChildAt(0);
                    int i = currentView.getLeft();

                    final int currentPos = layoutManager.getPosition(currentView);
                    banner.setYunPosition(currentPos);
                    banner.setOffset(i);
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Binds CmsAdvert images into fixed-width tiles and forwards each tap, with its adapter
     * position, to the StallClickListener set by the holder.
     */
    static final class StallAdapter extends RecyclerView.Adapter<StallAdapter.StallHolder> {
        StallClickListener listener;
        private ArrayList<CmsAdvert> adverts;
        private final float itemWidth;

        public final void setOnItemClickLitener(StallClickListener listener) {
            this.listener = listener;
        }

        public interface StallClickListener {
            void onItemClick(View view, int position);
        }

        public StallAdapter(ArrayList<CmsAdvert> adverts, float itemWidth) {
            this.adverts = adverts;
            this.itemWidth = itemWidth;
        }

        public final void notifyUI(ArrayList<CmsAdvert> adverts) {
            this.adverts = adverts;
            notifyDataSetChanged();
        }

        @Override
        public StallHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Each tile is inflated without a parent and given explicit LayoutParams: itemWidth
            // wide and as tall as the strip. The logo is forced into an itemWidth square.
            View inflate = View.inflate(parent.getContext(), R2.layout.brand_business_item_new_items, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            inflate.setLayoutParams(params);

            StallHolder holder = new StallHolder(inflate);
            holder.logoView = (ImageView) inflate.findViewById(R2.id.logo_iv);
            ViewGroup.LayoutParams params1 = holder.logoView.getLayoutParams();
            params1.width = (int) itemWidth;
            params1.height = (int) itemWidth;
            holder.logoView.setLayoutParams(params1);
            return holder;
        }

        @Override
        public void onBindViewHolder(final StallHolder holder, final int position) {
            CmsAdvert advert = null;
            try {
                // A position outside the list is caught here and leaves advert null, which skips
                // binding for that tile.
                advert = adverts.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(advert != null) {
                try {
                    String image = advert.getImageUrl();
                    String imgURL = StringUtils2.getImgURL(image);
                    GlideImageUtils.displayImage(imgURL, holder.logoView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the position captured at bind time, not the holder's live
                            // adapter position.
                            listener.onItemClick(holder.itemView, position);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return adverts == null ? 0 : adverts.size();
        }

        final class StallHolder extends RecyclerView.ViewHolder {
            ImageView logoView;

            public StallHolder(View view) {
                super(view);
            }
        }
    }
}

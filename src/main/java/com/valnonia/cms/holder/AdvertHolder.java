/*
 * Shows a horizontal strip of advert tiles inside a CMS list and brings it back to its last scroll
 * spot each time the row is rebound. afterView attaches a horizontal LinearLayoutManager to the
 * RecyclerView. refreshUi then reads a BannerBean from a CMSBannerBean and scrolls back to the
 * position and offset stored on that bean. It also sets the strip height in pixels, builds an
 * AdvertAdapter whose tiles split the screen width evenly, and sends tile taps to
 * icmsView.startClass with the advert's link. A scroll listener writes the first visible tile's
 * position and left offset back onto the same bean, so the bean carries the scroll state between
 * binds. afterView must run before refreshUi, because refreshUi uses both layoutManager and
 * recyclerView.
 */
package com.valnonia.cms.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.BannerBean;
import com.valnonia.cms.bean.CMSBannerBean;

import java.util.ArrayList;

public class AdvertHolder extends CMSBaseViewHolder {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AdvertAdapter adapter;
    /**
     * Width in pixels given to each tile, recomputed on every bind from the current advert count.
     */
    private float itemWidth;
    /**
     * Strip height in pixels, converted from dp on each bind; it is kept as a float and cast to
     * int for the layout params.
     */
    private float bannerHeight;

    public AdvertHolder(ViewGroup itemView) {
        super(itemView, R2.layout.holder_advert);
    }

    @Override
    public void afterView(View itemView) {
        recyclerView = itemView.findViewById(R2.id.recyclerView);
        // The manager is kept in a field because refreshUi scrolls it and the scroll listener
        // reads its first child.
        layoutManager = new LinearLayoutManager(icmsView.getContext());
        recyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
    }

    /**
     * Bean from the last CMSBannerBean bind; a later mode of another type keeps it, so that bind
     * redraws the old data. The scroll listener writes into this object.
     */
    private BannerBean bannerData;

    @Override
    public void refreshUi(CMSBaseMode mMode, int position) {

        if (mMode instanceof CMSBannerBean) {
            this.bannerData = ((CMSBannerBean) mMode).getData();
        }
        //yunmaket 保持上一次的位置信息
        if (bannerData != null) {
            int yunPosition = bannerData.getYunPosition();
            int offset = bannerData.getOffset();
            // Restores the spot saved by the scroll listener, e.g. position 3 with offset -40 puts
            // tile 3 forty pixels left of the start edge.
            layoutManager.scrollToPositionWithOffset(yunPosition, offset);
            // A height of 0 falls back to 60 dp; any other value is taken as dp and converted to
            // pixels.
            if (bannerData.getHeight() == 0) {
                bannerHeight = ColorUtils.dip2px(icmsView.getContext(), 60);
            } else {
                bannerHeight = ColorUtils.dip2px(icmsView.getContext(), bannerData.getHeight());

            }

            // Width fills the parent; height is the pixel value truncated to int.
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bannerHeight));

            // Starts empty so that a throwing getter, or two empty lists, leave it empty rather
            // than null; advertList wins over advert when both have entries.
            ArrayList<CmsAdvert> advertList = new ArrayList<>();
            try {
                if (StringUtils2.ListNotNull(bannerData.getAdvertList()))
                    advertList = bannerData.getAdvertList();
                else if (StringUtils2.ListNotNull(bannerData.getAdvert()))
                    advertList = bannerData.getAdvert();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils2.ListNotNull(advertList)) {
                count = advertList.size();

                if (count > 0) {
                    //按数量平分屏幕宽度
                    itemWidth = ScreenUtils.getScreenWidth() / count;
                    // A new adapter is built on every bind, e.g. a 1080 px screen and 4 adverts
                    // give tiles 270 px wide.
                    adapter = new AdvertAdapter(advertList, itemWidth, icmsView.getContext());
                    recyclerView.setAdapter(adapter);
                }
                // Final copy so the click listener captures the list bound now.
                final ArrayList<CmsAdvert> adverts = advertList;
                adapter.setOnItemClickLitener(new AdvertAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (StringUtils2.ListNotNull(adverts)) {
                            CmsAdvert advert = null;
                            try {
                                // The tapped position indexes the list given to the adapter; an
                                // out-of-range index is caught, advert stays null and nothing
                                // opens.
                                advert = adverts.get(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (advert != null) {
                                icmsView.startClass(advert.getLinkUrl(), null);
                            }
                        }
                    }
                });
            }

            // Clearing first keeps a single listener on the view; otherwise each rebind would
            // stack one more listener writing into the bean.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    View topView = layoutManager.getChildAt(0);                                    //获取可视的第一个view
                    int lastOffset = topView.getLeft();                                            //获取与该view的左边的偏移量
                    int lastPosition = layoutManager.getPosition(topView);  //得到该View的数组位置
                    // The listener reads the bannerData field when it fires, so it always saves
                    // into the bean bound last, which the next refreshUi restores.
                    bannerData.setYunPosition(lastPosition);
                    bannerData.setOffset(lastOffset);
                }
            });
        }
    }

    /**
     * Advert count from the last bind with a non-empty list; an empty list does not reset it.
     */
    public int count;

    /**
     * Lays each advert out as a tile of fixed width and full strip height, showing the image when
     * an image URL exists and the text otherwise.
     */
    static final class AdvertAdapter extends RecyclerView.Adapter<AdvertAdapter.AdvertItemHolder> {

        private ArrayList<CmsAdvert> advertList;
        private final float itemWidth;
        private final Context context;


        public interface OnItemClickListener2 {
            void onItemClick(View view, int position);
        }

        /**
         * A tile gets a click handler only if this is non-null when it is bound.
         */
        OnItemClickListener2 itemClickListener;

        public void setOnItemClickLitener(OnItemClickListener2 mOnItemClickListener) {
            this.itemClickListener = mOnItemClickListener;
        }

        public AdvertAdapter(ArrayList<CmsAdvert> advert, float itemWidth, Context context) {
            this.advertList = advert;
            this.itemWidth = itemWidth;
            this.context = context;
        }

        @Override
        public AdvertItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the size is set here: itemWidth truncated to int wide,
            // full height.
            View view = View.inflate(context, R2.layout.item_advert, null);
            view.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            AdvertItemHolder holder = new AdvertItemHolder(view);
            holder.image = view.findViewById(R2.id.iv_advert);
            holder.title = view.findViewById(R2.id.tv_advert);
            return holder;
        }

        @Override
        public void onBindViewHolder(final AdvertItemHolder holder, final int position) {
            CmsAdvert advert = null;
            try {
                // An index outside the list is caught and logged, leaving advert null so the tile
                // is not rebound.
                advert = advertList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (advert != null) {
                // Cleared first so a recycled tile that showed text does not keep it when this
                // advert has an image.
                holder.title.setText("");
                if (StringUtils2.StringNotNull(advert.getImageUrl())) {
                    try {
                        GlideImageUtils.displayImage(StringUtils2.getImgURL(advert.getImageUrl()), holder.image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.title.setText(advert.getText());
                }

                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured when this tile was bound.
                            itemClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero tiles.
            return advertList == null ? 0 : advertList.size();
        }

        final class AdvertItemHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView title;

            public AdvertItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}

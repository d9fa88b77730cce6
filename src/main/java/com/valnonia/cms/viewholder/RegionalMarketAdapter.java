/*
 * Supplies the horizontal card list for a regional market row. There is one card per MarketItem
 * and a trailing footer image that opens the full market list for the region.
 * RegionalListViewHolder creates the adapter and later calls notifyUI to replace the items and the
 * region. Click handlers read the current fields when the tap happens.
 */
package com.valnonia.cms.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.ICMSView;
import com.valnonia.cms.bean.MarketItem;
import com.valnonia.cms.bean.RegionalList;

import java.util.ArrayList;
import java.util.HashMap;

public final class RegionalMarketAdapter extends StatusRecyclerAdapter {

    private ArrayList<MarketItem> marketList;

    private int itemWidth;

    private int itemHeight;

    RegionalList regionalList;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int itemType = 1;

    private final int footType = 2;

    public RegionalMarketAdapter(RegionalList regionalList, ArrayList<MarketItem> data,
                                 int itemWidth, int itemHeight, ICMSView icmsView) {
        super(icmsView.getContext(), 0, null);
        this.marketList = data;
        this.icmsView = icmsView;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.regionalList = regionalList;
    }

    /**
     * Both references are replaced before the full redraw, so footer clicks after a rebind use the
     * new region.
     */
    public final void notifyUI(ArrayList<MarketItem> marketList, RegionalList regionalList) {
        this.marketList = marketList;
        this.regionalList = regionalList;
        notifyDataSetChanged();
    }

    ICMSView icmsView;

    @Override
    public final int getAdapterViewId(int itemType) {
        return R2.layout.nv_view_home_market_grid_item2;
    }

    /**
     * One extra position holds the footer. For example, five markets give six positions: 0 to 4
     * are cards and 5 is the footer.
     */
    @Override
    public final int getItemCount() {
        return marketList.size() + 1;
    }

    @Override
    public final void bindAdapterView(RecyclerView.ViewHolder holder, Object item, int position) {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The last position is always the footer. The instanceof check guards against a holder of
        // another type being handed to it.
        if (position == (getItemCount() - 1)) {
            if (!(holder instanceof FootViewHolder)) {
                return;
            }
            FootViewHolder footViewHolder = (FootViewHolder) holder;

            footViewHolder.footImage.setVisibility(View.VISIBLE);
            // The listener reads the regionalList field when tapped, not when bound. The numeric
            // ids are stringified by concatenation; for example, cityId 310 becomes "310".
            footViewHolder.footImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("areaId", "" + regionalList.getRegionalId());
                    params.put("provinceId", "" + regionalList.getProvinceId());
                    params.put("cityId", "" + regionalList.getCityId());
                    params.put("areaName", regionalList.getRegionalName());
                    params.put("provinceName", regionalList.getProvinceCname());
                    params.put("cityName", regionalList.getCityCname());
                    icmsView.startClass(icmsView.getContext().getResources().getString(R2.string.YunMarkteListActivity), params);
                }
            });
        } else {
            if (!(holder instanceof MarketItemViewHolder)) {
                return;
            }
            MarketItemViewHolder itemHolder = (MarketItemViewHolder) holder;
            // Positions below the footer map one-to-one onto marketList indexes.
            final MarketItem item = marketList.get(position);
            if (item == null) {
                return;
            }
            if (item == null) {
                return;
            }
            // 展示市场信息
            GlideImageUtils.displayImage(StringUtils2.getImgURL(item.getMarketUrlVertical()), itemHolder.logoImage);
            itemHolder.nameText.setText(item.getMarketName());
            itemHolder.businessText.setText(item.getScopeName1());
            itemHolder.locationText.setText(item.getCityCname());
            // 点击事件
            itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A non-empty CMS URL takes precedence; otherwise the plain url is opened.
                    String cmsUrl = !TextUtils.isEmpty(item.getCmsUrl()) ? item.getCmsUrl() : item.getUrl();
                    icmsView.startClass(cmsUrl, null);
                }
            });

        }


    }


    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MarketItemViewHolder(view);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemType) {
            final View view = inflater.inflate(getAdapterViewId(viewType), parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            view.setLayoutParams(params);
            return createViewHolder(view, viewType);
        } else if (viewType == footType) {
            final View view = inflater.inflate(R2.layout.foot_view_img, parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            view.setLayoutParams(params);
            return new FootViewHolder(view);
        } else {
            final View emptyView = inflater.inflate(getEmptyViewId(), parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            emptyView.setLayoutParams(params);
            return createEmptyViewHolder(emptyView);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return footType;
        } else {
            return itemType;
        }

    }

    /**
     * Holds the footer image that launches the regional market list.
     */
    final class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
            footImage = (ImageView) itemView.findViewById(R2.id.iv_foot);
        }

        ImageView footImage;
    }

    /**
     * Caches the card's clickable container and its logo, name, business and location views.
     */
    final class MarketItemViewHolder extends RecyclerView.ViewHolder {
        public MarketItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R2.id.ll_item);
            nameText = (TextView) itemView.findViewById(R2.id.tv_market_name);
            businessText = (TextView) itemView.findViewById(R2.id.tv_main_business);
            logoImage = (ImageView) itemView.findViewById(R2.id.logo_iv);
            locationText = (TextView) itemView.findViewById(R2.id.tv_market_location);
        }

        LinearLayout itemLayout;
        TextView nameText;
        TextView businessText;
        ImageView logoImage;
        TextView locationText;
    }

}

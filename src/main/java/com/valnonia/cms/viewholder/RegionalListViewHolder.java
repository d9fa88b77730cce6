/*
 * Shows one regional market row: a title strip with a gradient background and a horizontal list of
 * market cards. The cards come from RegionalMarketAdapter, which is created once per holder and
 * refreshed on later binds. The scroll position is saved into the bound RegionalList by a scroll
 * listener, and restored from it on each bind. Because of this, a recycled row returns to where
 * the user left that region's list.
 */
package com.valnonia.cms.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.MarketItem;
import com.valnonia.cms.bean.RegionalList;

import java.util.ArrayList;

public class RegionalListViewHolder extends CMSBaseViewHolder {


    /**
     * Card size is worked out once in afterView and handed to the adapter, which gives every cell,
     * the footer included, this size.
     */
    private int itemHeight;

    LinearLayoutManager layoutManager;

    private int itemWidth;

    private RecyclerView recyclerView;

    private TextView regionText;

    private LinearLayout colorLayout;

    private RegionalMarketAdapter adapter;

    private RelativeLayout rootLayout;

    /**
     * The value is not reset between binds, so a missing or unparsable colour keeps the previous
     * region's index.
     */
    private int colorIndex;

    private RecyclerView.OnScrollListener scrollListener;

    public RegionalListViewHolder(ViewGroup parent) {
        super(parent, R2.layout.yun_image_new);
    }

    @Override
    public void afterView(View itemView) {
        rootLayout = itemView.findViewById(R2.id.rl_content);
        colorLayout = itemView.findViewById(R2.id.ll_color);
        recyclerView = itemView.findViewById(R2.id.my_recycle);
        regionText = itemView.findViewById(R2.id.image_region);
        // The layout manager uses the CMS view's context, so icmsView must already be set when
        // afterView runs.
        layoutManager = new LinearLayoutManager(icmsView.getContext());
        recyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Three cards fill the screen width, and each card is 1.4 times as tall as it is wide. For
        // example, a 1080 px screen gives 360 x 504 cells.
        itemWidth = ScreenUtils.getScreenWidth() / 3;
        itemHeight = (int) (itemWidth * 1.4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        recyclerView.setLayoutParams(params);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(-1, -2);
        rootLayout.setLayoutParams(rootParams);
        recyclerView.setFocusable(false);

    }

    /**
     * The scroll listener writes to this field rather than to a captured value, so positions are
     * always saved into the region bound most recently.
     */
    RegionalList regionalList;

    @Override
    public void refreshUi(CMSBaseMode object, int position) {

        if (!(object instanceof RegionalList)) {
            return;
        }

        regionalList = (RegionalList) object;
        if (regionalList == null) {
            return;
        }

        if (StringUtils2.StringNotNull(regionalList.getMarketColor())) {
            try {
                // Only integers from 1 to 7 select a gradient below. A parse failure is logged,
                // and the earlier index is kept.
                colorIndex = Integer.parseInt(regionalList.getMarketColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This restores the first visible card and its pixel offset saved by onScrolled. It runs
        // before the early return below, so the position is applied even when the row has no data.
        int yunPosition = regionalList.getYunPosition();
        int offset = regionalList.getOffset();
        layoutManager.scrollToPositionWithOffset(yunPosition, offset);

        // A non-empty title takes precedence over the regional name.
        String showName = null;
        if (StringUtils2.StringNotNull(regionalList.getTitle())) {
            showName = regionalList.getTitle();
        } else {
            showName = regionalList.getRegionalName();
        }

        ArrayList<MarketItem> data = regionalList.getMarketList();
        // Without markets or a name, the header, colour and adapter are left as they were.
        if (data == null || showName == null) {
            return;
        }
        // An empty array means an index outside 1 to 7, and the length check below then leaves the
        // existing background untouched.
        int[] color = new int[]{};
        if (colorIndex == 1) {
            color = new int[]{Color.parseColor("#A6C9FF"), Color.parseColor("#6D99FF")};
        } else if (colorIndex == 2) {
            color = new int[]{Color.parseColor("#C35BF6"), Color.parseColor("#D89CF5")};
        } else if (colorIndex == 3) {
            color = new int[]{Color.parseColor("#FD9D8F"), Color.parseColor("#FB6456")};

        } else if (colorIndex == 4) {
            color = new int[]{Color.parseColor("#53E4B0"), Color.parseColor("#38C7D7")};

        } else if (colorIndex == 5) {
            color = new int[]{Color.parseColor("#FFE59E"), Color.parseColor("#FAC126")};

        } else if (colorIndex == 6) {
            color = new int[]{Color.parseColor("#20AFF7"), Color.parseColor("#3BD6C0")};
        } else if (colorIndex == 7) {
            color = new int[]{Color.parseColor("#FA6A37"), Color.parseColor("#F9941E")};
        }

        if (color.length >= 2) {
            GradientDrawable m_bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color[0], color[1]});
            // The radii come in x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the two right-hand corners are rounded by 16 px.
            float[] array = new float[8];
            array[0] = 0.0f;
            array[1] = 0.0f;
            array[2] = 16f;
            array[3] = 16f;
            array[4] = 16f;
            array[5] = 16f;
            array[6] = 0.0f;
            array[7] = 0.0f;
            m_bg.setCornerRadii(array);
            colorLayout.setBackgroundDrawable(m_bg);
        }
        regionText.setText(showName);
        // The adapter is built on the first bind only, and later binds swap its data and region
        // through notifyUI.
        if (adapter == null) {
            adapter = new RegionalMarketAdapter(regionalList, data, itemWidth, itemHeight, icmsView);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyUI(data, regionalList);
        }
        // The listener is added once per holder. Without this guard, every bind would stack
        // another listener on the same RecyclerView.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The first child is the leftmost card on screen. When it is partly scrolled
                    // off, its left edge is negative, for example -120, and that value is what
                    // scrollToPositionWithOffset later expects.
                    View firstVisibleItem = layoutManager.getChildAt(0);
                    int offset = firstVisibleItem.getLeft();
                    int firstVisibleItemPosition = layoutManager.getPosition(firstVisibleItem);

                    regionalList.setYunPosition(firstVisibleItemPosition);
                    regionalList.setOffset(offset);
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }


}

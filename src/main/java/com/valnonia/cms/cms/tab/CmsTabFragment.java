/*
 * Builds a horizontal tab bar from a NavigationTab JSON string in the arguments, and keeps each
 * tab's checked state on the CmsNavigation objects themselves. afterViews parses the JSON, sizes
 * the bar and its items, and installs TabAdapter. It also wires a click handler that moves the
 * check to the tapped tab and reports it, with the previously checked index, to an
 * OnTabSelectedListener. The fragment and the adapter share one navigationList, so check changes
 * made here appear after notifyUI. setIndex moves the check from outside, and exitBy2Click runs a
 * press-twice-to-exit check.
 */
package com.valnonia.cms.cms.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.base.modulebean.cms.common.CmsNavigation;
import com.melnotix.base.modulebean.cms.common.NavigationTab;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.JsonUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.BaseFragment;
import com.valnonia.cms.R2;

import java.util.ArrayList;

public final class CmsTabFragment extends BaseFragment {

    /**
     * Receives tab changes. When it is null, taps still move the check but nobody is told.
     */
    private OnTabSelectedListener tabSelectedListener;

    public void setOnMainTabSelectedListener(OnTabSelectedListener listener){
        this.tabSelectedListener = listener;
    }

    private Context context;

    private ArrayList<CmsNavigation> navigationList;

    private NavigationTab navigationTab;//tab的data

    private TabAdapter tabAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private float tabWidth;//tab的宽度
    private float tabHeight;//tab的高度
    /**
     * Stays 0 when the list is missing or empty, and then no adapter is created at all.
     */
    public int tabCount; //tab的总数量

    @Override
    public int getViewId() {
        return R2.layout.fragment_tab_cms;
    }

    @Override
    public void afterViews() {
        if(getArguments() != null) {
            String HOME_TAB = getArguments().getString(ActivityExtraKey.HOME_CMS_TAB.toString());
            if(StringUtils2.StringNotNull(HOME_TAB)) {
                try {
                    // Malformed JSON is replaced by a fresh NavigationTab rather than left null. A
                    // missing or empty string leaves navigationTab null.
                    navigationTab = JsonUtils.fromJson(HOME_TAB, NavigationTab.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    navigationTab = new NavigationTab();
                }
            }
        }
        context = getContext();
        if(navigationTab != null) navigationList = navigationTab.getNavigationList();
        if(StringUtils2.ListNotNull(navigationList)) tabCount = navigationList.size();

        if(context == null) context = getContext();
        if(context != null) {
            recyclerView = findViewById(R2.id.recyclerView);
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setHasFixedSize(true);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // The bar height is 50dp converted to pixels, and the same value is used for the
            // RecyclerView's height.
            tabHeight = ColorUtils.dip2px(context, 50);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) tabHeight);
            recyclerView.setLayoutParams(params);
            if(tabCount > 0) {
                // With up to four tabs, each tab gets an equal share of the screen width. With
                // more, each tab is the width divided by 4.5, so about four and a half show and
                // the rest scroll. On a 1080px screen, 6 tabs give 240px each and 3 tabs give
                // 360px each.
                if(tabCount > 4){
                    tabWidth = (float) (ScreenUtils.getScreenWidth()/4.5);
                }else if(tabCount > 0){
                    tabWidth = ScreenUtils.getScreenWidth() / tabCount;
                }
                // The adapter is created on the first pass; if afterViews runs again while it is
                // kept, the list is swapped in through notifyUI instead.
                if(tabAdapter == null) {
                    tabAdapter = new TabAdapter(navigationList, tabWidth, context);
                    recyclerView.setAdapter(tabAdapter);
                }else{
                    tabAdapter.notifyUI(navigationList);
                }

                tabAdapter.setOnItemClickLitener(new TabAdapter.OnTabClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (navigationTab == null) return;
                        if (StringUtils2.ListNotNull(navigationList) == false)
                            return;
                        CmsNavigation selectedTab = null;
                        try {
                            // position comes from the bound view. An out-of-range lookup is caught
                            // and treated as no selection.
                            selectedTab = navigationList.get(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (selectedTab == null) return;
                        // Tapping the already checked tab does nothing and does not call the
                        // listener.
                        if(selectedTab.isCheck()) return;
                        // index keeps the tab that was checked before this tap, or 0 if none was.
                        // For example, with tabs 0 to 3 and tab 1 checked, tapping 3 clears all
                        // checks, checks 3 and calls onSelected(3, hrefUrl of tab 3, 1).
                        int index = 0;
                        for (int i = 0; i < navigationList.size(); i++) {
                            if (navigationList.get(i).isCheck()) {
                                index = i;
                            }
                        }
                        for (int i = 0; i < navigationList.size(); i++) {
                            navigationList.get(i).setCheck(false);
                        }
                        navigationList.get(position).setCheck(true);
                        tabAdapter.notifyUI(navigationList);

                        if(tabSelectedListener != null){
                            String hrefUrl = selectedTab.getHrefUrl();
                            tabSelectedListener.onSelected(position, hrefUrl, index);
                        }
                    }
                });
            }
        }


        if(recyclerView != null) {
            // Any bgColor that Color.parseColor rejects, and a missing one, both give a white bar.
            if(navigationTab != null && StringUtils2.StringNotNull(navigationTab.getBgColor())) {
                try {
                    int color = Color.parseColor(navigationTab.getBgColor());
                    recyclerView.setBackgroundColor(color);
                }catch (Exception e){
                    recyclerView.setBackgroundColor(Color.WHITE);
                    e.printStackTrace();
                }
            }else{
                recyclerView.setBackgroundColor(Color.WHITE);
            }
        }


    }


    /**
     * Checks only the tab at index, unchecks all the others and refreshes the adapter. It never
     * calls the selection listener. An index outside the list leaves every tab unchecked.
     */
    public void setIndex(int index){
        if(StringUtils2.ListNotNull(navigationList)) {
            for(int i = 0; i < navigationList.size(); i++) {
                CmsNavigation selectedTab;
                boolean isCheck = (i == index) ? true:false;
                if(isCheck) {
                    selectedTab = navigationList.get(index);
                }else{
                    selectedTab = navigationList.get(i);
                }
                if(selectedTab != null) {
                    selectedTab.setCheck(isCheck);
                    tabAdapter.notifyUI(navigationList);
                }
            }
        }
    }

    private long lastBackPressTime = 0L;
    /**
     * Returns true only when called again within 2000 ms of a call that showed the exit toast. The
     * first press, or a press after the window has passed, shows the toast, restarts the window
     * and returns false. Presses at 0 and 1500 ms return false and then true; presses at 0 and
     * 2500 ms both return false.
     */
    public boolean exitBy2Click(Context context) {
        boolean is2Exit = false;
        if (System.currentTimeMillis() - this.lastBackPressTime >= 2000L) {
            ToastUtils.toastShow(context, this.getString(R2.string.toast_next_press_exit));
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            is2Exit = true;
        }
        return is2Exit;
    }

    /**
     * Draws each CmsNavigation as an icon and a label. Every item shares the single width passed
     * to the constructor.
     */
    static final class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

        private ArrayList<CmsNavigation> navigations= new ArrayList<>();
        private final Context context;
        private final float itemWidth;
        OnTabClickListener itemClickListener;
        public interface OnTabClickListener{
            void onItemClick(View view, int position);
        }

        public void setOnItemClickLitener(OnTabClickListener listener){
            itemClickListener = listener;
        }


        public TabAdapter(ArrayList<CmsNavigation> navigations, float width, Context context) {
            this.navigations = navigations;
            this.itemWidth = width;
            this.context = context;
        }

        /**
         * Replaces the list reference and redraws every item. Passing the list it already holds
         * simply redraws.
         */
        public void notifyUI(ArrayList<CmsNavigation> navigations) {
            this.navigations = navigations;
            notifyDataSetChanged();
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = View.inflate(context, R2.layout.main_tab_item, null);
            // Each item takes the computed tab width and the full height of the bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(params);
            TabViewHolder holder = new TabViewHolder(v);
            holder.icon = v.findViewById(R2.id.tab_icon);
            holder.label = v.findViewById(R2.id.tab_text);
            return holder;
        }

        @Override
        public void onBindViewHolder(final TabViewHolder holder,final int position) {
            CmsNavigation data = null;
            try {
                data = navigations.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data == null) {
                return;
            }
            if (StringUtils2.StringNotNull(data.getName())) {
                holder.label.setText(data.getName());
            }
            // Checked tabs use the "on" image and font color, and other tabs the "off" ones. The
            // image is requested before the color is parsed, so an unparseable color still leaves
            // the image shown, and the label falls back to a fixed light color.
            if (data.isCheck()) {
                try{
                    GlideImageUtils.displayImage(StringUtils2.getImgURL(data.getImageOn()), holder.icon);
                    holder.label.setTextColor(Color.parseColor(data.getFontColorOn()));
                }catch (Exception e){
                    holder.label.setTextColor(Color.parseColor("#f6f6f8"));
                    e.printStackTrace();
                }
            } else {
                try{
                    GlideImageUtils.displayImage(StringUtils2.getImgURL(data.getImageOff()), holder.icon);
                    holder.label.setTextColor(Color.parseColor(data.getFontColorOff()));
                }catch (Exception e){
                    holder.label.setTextColor(Color.parseColor("#f6f6f8"));
                    e.printStackTrace();
                }
            }
            // The click listener is attached only if it was set before binding. It reports the
            // position captured at bind time.
            if(itemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.itemView,position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items.
            if(navigations == null) {
                return 0;
            }else{
                return navigations.size();
            }

        }

        final class TabViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView label;

            public TabViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * position is the newly checked tab, url is its hrefUrl, and index is the tab that was checked
     * before.
     */
    public interface OnTabSelectedListener{
        void onSelected(int position, String url, int index);
    }


}

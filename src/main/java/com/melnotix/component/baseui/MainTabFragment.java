/*
 * Builds the main screen's bottom navigation bar, either from a MainTabItem config stored as JSON
 * in SettingsPreferences or, when that is absent or has no entries, from three built-in tabs. Each
 * tab view is kept in tabViews under the index that checkTab derives from its href, and that index
 * drives the selection display in setIndex, the listener callback and navigation. A click on an
 * unselected tab reports its index to OnMainTabSelectedListener, then navigates through
 * goToMainActivity with the "path" query value taken from the tab's href; index 2 first goes
 * through checkLogin.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.melnotix.base.bean.main.MainTabItem;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.JsonUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.R;
import com.melnotix.component.animation.Rotate3dAnimation;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.holder.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部Tab
 */
public final class MainTabFragment extends BaseFragment {
    /**
     * Built-in labels, read by position together with normalTabIcons and checkedTabIcons, so the
     * three arrays must keep the same order and length.
     */
    String[] defaultTabTitles = {"首页", "直播计划", "我的管理"};
    LinearLayout tabLayout;
    String[] tabTitles;
    int[] normalTabIcons = {
            R.drawable.live_nav_home_normal,
            R.drawable.live_nav_liveplan_normal,
            R.drawable.live_nav_my_normal
    };
    int[] checkedTabIcons = {
            R.drawable.live_nav_home_checked,
            R.drawable.live_nav_liveplan_checked,
            R.drawable.live_nav_my_checked
    };
    /**
     * Keyed by checkTab of each tab's href, so keys fall in 0 to 2. A tab matching no known page
     * gets key 0, and a later tab with an existing key replaces the earlier one in the map, though
     * both stay in the layout.
     */
    Map<Integer, View> tabViews = new TreeMap<>();
    OnMainTabSelectedListener mainTabSelectedListener;
    OnNoDoubleClickListener tabClickListener = new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Tapping the tab that is already selected does nothing.
            if (v.isSelected()) {
                return;
            }
            // Default target when the tab carries no NavigationListBean tag.
            String path = getString(R.string.LiveHomeActivity);
            int index = 0;
            if (StringUtils2.MapNotNull(tabViews)) {
                // The index comes from the map key, not from the tab's place in the layout.
                index = getSelectIndex(v);
            }
            if (mainTabSelectedListener != null) {
                mainTabSelectedListener.onSelected(index);
            }
            if (v.getTag() instanceof MainTabItem.NavigationListBean) {
                MainTabItem.NavigationListBean navigationListBean = (MainTabItem.NavigationListBean) v.getTag();
                path = navigationListBean.getHrefUrl();
            }
            navigateToTab(index, path);
        }
    };
    /**
     * 是否使用默认的Tab
     */
    private boolean usingDefaultTabs = true;

    private MainTabItem tabItem;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * one.
     */
    private long lastBackPressTime = 0;
    /**
     * Picks the on or off image from the config, normalizes it with getImgURL and loads it with
     * Glide.
     */
    private static void loadTabIcon(MainTabItem.NavigationListBean item, boolean checked, ImageView tabIcon) {
        String icon = checked ? item.getImageOn() : item.getImageOff();
        String url = StringUtils2.getImgURL(icon);
        GlideImageUtils.displayImage(url, tabIcon);
    }

    /**
     * Any failure parsing the configured color, including a missing value, falls back to the same
     * fixed pair of colors used by the default tabs.
     */
    private static int resolveTabColor(MainTabItem.NavigationListBean item, boolean checked) {
        int color;
        try {
            color = checked ? Color.parseColor(item.getFontColorOn()) : Color.parseColor(item.getFontColorOff());
        } catch (Exception e) {
            e.printStackTrace();
            color = checked ? Color.parseColor("#2EB6AA") : Color.parseColor("#666666");
        }
        return color;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_main_tab;
    }

    @Override
    protected void afterViews() {
        // These resource strings also serve as the hrefs of the default tabs, so checkTab maps
        // them back to 0, 1 and 2.
        tabTitles = new String[]{
                getString(R.string.LiveHomeActivity),
                getString(R.string.LiveMainActivity),
                getString(R.string.LiveMyActivity)
        };
        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        try {
            // Unparseable JSON is logged and leaves tabItem null, which leads to the default tabs.
            tabItem = JsonUtils.fromJson(SettingsPreferences.getMainTabItem(getContext()), MainTabItem.class);
            if (tabItem != null) {
                // A config with no navigation entries is deleted from preferences so it isn't read
                // again.
                if (!StringUtils2.ListNotNull(tabItem.getNavigationList())) {
                    SettingsPreferences.cleanMainTabItem(getActivity());
                    tabItem = null;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (tabItem != null) {
            updateTab(tabItem);
        } else {
            buildDefaultTabs();
        }
        // Must run after the tabs are built, since setIndex paints only what tabViews holds.
        setIndex(checkTab(getThisHost()));
    }

    /**
     * Tests the home, plan and my-page names in that order, and the first substring match wins; a
     * null, empty or unmatched host yields 0. For example, a host containing only the plan page
     * name gives 1.
     */
    public int checkTab(String host) {
        int code = 0;
        if (StringUtils2.StringNotNull(host)) {
            if (host.contains(getString(R.string.LiveHomeActivity))) {
                code = 0;
            } else if (host.contains(getString(R.string.LiveMainActivity))) {
                code = 1;
            } else if (host.contains(getString(R.string.LiveMyActivity))) {
                code = 2;
            }
        }
        return code;
    }

    private void buildDefaultTabs() {
        if (tabLayout != null) {
            tabLayout.removeAllViews();
            tabViews.clear();
            tabLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            for (int i = 0; i < defaultTabTitles.length; i++) {
                MainTabItem.NavigationListBean default_item = new MainTabItem.NavigationListBean();
                default_item.setId(String.valueOf(i));
                default_item.setHrefUrl(tabTitles[i]);
                // Passing true makes createTabView show the checked icon at first; setIndex later
                // swaps unselected tabs to the normal icon.
                View tabView = createTabView(default_item, true, i);
                String key = tabTitles[i];
                // Zero width with weight 1 gives every tab an equal share of the bar.
                LinearLayout.LayoutParams btabLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                tabLayout.addView(tabView, btabLp);
                tabViews.put(checkTab(key), tabView);
            }
            usingDefaultTabs = true;
        }
    }

    /**
     * 更新tab
     */
    public void updateTab(MainTabItem mainTabItem) {
        // A blank or unparseable background color falls back to white.
        String bgColor = mainTabItem.getBgColor();
        if (bgColor != null && !TextUtils.isEmpty(bgColor)) {
            try {
                tabLayout.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Exception e) {
                e.printStackTrace();
                tabLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            tabLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        ArrayList<MainTabItem.NavigationListBean> navigationList = mainTabItem.getNavigationList();
        if (StringUtils2.ListNotNull(navigationList)) {
            if (tabLayout != null) {
                tabLayout.removeAllViews();
                tabViews.clear();
                // Null entries are skipped, so the bar may have fewer tabs than the list.
                for (int i = 0; i < navigationList.size(); i++) {
                    MainTabItem.NavigationListBean item = null;
                    try {
                        item = navigationList.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (item != null) {
                        String key = item.getHrefUrl();
                        View tabView = createTabView(item, false, i);
                        LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                        tabLayout.addView(tabView, tabLp);
                        tabViews.put(checkTab(key), tabView);
                    }
                }
                usingDefaultTabs = false;
            }
        } else {
            buildDefaultTabs();
        }
    }

    /**
     * Returns null when the fragment has no activity. The bean is stored as the view's tag, which
     * is how the click listener and setIndex later find its href, icons and colors.
     */
    private View createTabView(MainTabItem.NavigationListBean tabItem, boolean defaultTabs, int index) {
        if (getActivity() == null)
            return null;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_tab_item, null);
        ImageView iconView = view.findViewById(R.id.tab_icon);
        TextView textView = view.findViewById(R.id.tab_text);
        if (tabItem != null) {
            // Every tab starts unselected, so the custom icon loaded below is the off image until
            // setIndex runs.
            view.setSelected(false);
            if (defaultTabs) {
                textView.setTextColor(ColorUtils.createColorStateList(Color.parseColor("#666666"), Color.parseColor("#2EB6AA")));
                iconView.setImageResource(checkedTabIcons[index]);
                if (index < defaultTabTitles.length) {
                    textView.setText(defaultTabTitles[index]);
                }
            } else {
                textView.setTextColor(ColorUtils.createColorStateList(resolveTabColor(tabItem, false), resolveTabColor(tabItem, true)));
                loadTabIcon(tabItem, view.isSelected(), iconView);
                textView.setText(tabItem.getName());
            }
        }
        view.setTag(tabItem);
        view.setOnClickListener(tabClickListener);
        return view;
    }

    /**
     * 设置主点击的Tab的index
     */
    public void setIndex(int index) {
        // Visits keys 0 up to the map size minus one. For each tab present it sets the selected
        // state, which picks the colour from the text ColorStateList, and repaints its icon and
        // label. For default tabs the icon arrays are indexed by key, so with index 1, tab 1 shows
        // checkedTabIcons[1] and the others show their normal icons.
        if (StringUtils2.MapNotNull(tabViews)) {
            for (int i = 0; i < tabViews.size(); i++) {
                boolean isSelect = (getSelectIndex(tabViews.get(i)) == index);
                View tabView = tabViews.get(i);
                if (tabView != null) {
                    tabView.setSelected(isSelect);
                    MainTabItem.NavigationListBean navigationListBean = (MainTabItem.NavigationListBean) tabView.getTag();
                    ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
                    TextView tabText = tabView.findViewById(R.id.tab_text);
                    if (navigationListBean != null && tabIcon != null) {
                        if (usingDefaultTabs) {
                            if (i < checkedTabIcons.length) {
                                tabIcon.setImageResource(isSelect ? checkedTabIcons[i] : normalTabIcons[i]);
                            }
                        } else {
                            loadTabIcon(navigationListBean, isSelect, tabIcon);
                        }
                    }
                    if (navigationListBean != null && tabText != null) {
                        if (usingDefaultTabs) {
                            tabText.setTextColor(ColorUtils.createColorStateList(Color.parseColor("#666666"), Color.parseColor("#2EB6AA")));
                            if (i < defaultTabTitles.length) {
                                tabText.setText(defaultTabTitles[i]);
                            }
                        } else {
                            tabText.setText(navigationListBean.getName());
                            tabText.setTextColor(ColorUtils.createColorStateList(resolveTabColor(navigationListBean, false), resolveTabColor(navigationListBean, true)));
                        }
                    }
                }
            }
        }

    }

    /**
     * Reverse lookup from a view to its key by scanning the map; a view not in the map yields 0.
     */
    public int getSelectIndex(View view) {
        int index = 0;
        Set<Map.Entry<Integer, View>> entries = tabViews.entrySet();
        for (Map.Entry<Integer, View> entry : entries) {
            int key = entry.getKey();
            View value = entry.getValue();
            if (value.equals(view)) {
                index = key;
                break;
            }
        }
        return index;
    }

    /**
     * For index 2, navigation goes ahead only when checkLogin returns true, and it passes only the
     * extracted path. Other indexes pass both the extracted path and the full href.
     */
    private void navigateToTab(int index, String path) {
        if (!TextUtils.isEmpty(path)) {
            if (path.contains(getString(R.string.EcosphereWelcomeActivity))) {
                Rotate3dAnimation.setLastView(getActivity());
            }
        }
        if (index == 2) {
            if (checkLogin(getString(R.string.LiveHomeActivity), UrlUtils.getHashObj(new String[]{"fromStatus", String.valueOf(index)}))) {
                String realPath = getPath(path);
                goToMainActivity(index, UrlUtils.getHashObj(new String[]{"path", realPath}));
            }
        } else {
            String realPath = getPath(path);
            goToMainActivity(index, UrlUtils.getHashObj(new String[]{"path", realPath, "hrefUrl", path}));
        }
    }

    /**
     * Returns the value of the href's "path" query parameter, or an empty string when the href has
     * no parameters or no such key.
     */
    private static String getPath(String path) {
        String realPath = "";
        HashMap<String, String> urlParam = UrlUtils.getUrlParam(path);
        if (StringUtils2.MapNotNull(urlParam)) {
            boolean containsKey = urlParam.containsKey("path");
            if (containsKey) {
                realPath = urlParam.get("path");
            }
        }
        return realPath;
    }

    /**
     * Tab点击监听
     */
    public void setOnMainTabSelectedListener(OnMainTabSelectedListener mainTabSelectedListener) {
        this.mainTabSelectedListener = mainTabSelectedListener;
    }

    /**
     * 按两次退出
     */
    public boolean exitBy2Click(Context ctx) {
        // Returns false and shows the toast when 2000 ms or more have passed since the last toast,
        // recording this press; otherwise it returns true. For example, a first press at 10000
        // gives false, and another at 11500 is only 1500 ms later, so it returns true. A null ctx
        // skips the toast and returns true.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime >= 2000L) {
            if (ctx != null) {
                ToastUtils.toastShow(ctx, ctx.getString(R.string.toast_next_press_exit));
                lastBackPressTime = now;
                return false;
            }
        }
        return true;
    }

    /**
     * 通过EventBus切换tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        // Closes any open dialog before switching to the tab index carried in holder.value.
        closeDialog();
        navigateToTab(holder.value, getString(R.string.LiveHomeActivity));
    }

    public interface OnMainTabSelectedListener {
        void onSelected(int index);
    }
}

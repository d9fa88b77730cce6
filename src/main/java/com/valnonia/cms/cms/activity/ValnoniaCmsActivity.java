/*
 * Shows a CMS page as a pull-to-refresh list and acts as the ICMSView that CMSPresenter drives
 * through refreshUI, loadMore, refreshAll, showEmptyView and the other callbacks. afterViews
 * builds the views and gives the adapter the presenter's local data. It then resolves the page
 * path from the launch link or preferences, saves it into CMSParams in the saved-instance bundle,
 * and only then starts the presenter. The title bar, the navigation tab fragment and the category
 * fragment are rebuilt from presenter data whenever the presenter asks. Every navigation goes
 * through startClass, which reloads in place when the target shares the cached navigation path and
 * otherwise opens a new screen. A per-user preference key records which host is the home page.
 */
package com.valnonia.cms.cms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnotix.base.holder.SuccessToggle;
import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.base.enums.CMSLocalType;
import com.melnotix.base.modulebean.cms.CMSParams;
import com.melnotix.base.modulebean.cms.common.CmsTitleStyle;
import com.melnotix.base.modulebean.cms.common.NavigationTab;
import com.melnotix.base.modulebean.cms.service.SelectMoreBean;
import com.melnotix.base.modulebean.cms.zjw.ValnoniaCmsFirstCategory;
import com.melnotix.base.ui.PageNotFoundView;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.base.utils.JsonUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.animation.Rotate3dAnimation;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.CommonRecycleFootLoadingView;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.baseui.recycleview.ValnoniaRefreshHeader;
import com.melnotix.component.widget.EmptyView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSAdapter;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSPresenter;
import com.valnonia.cms.base.ICMSView;
import com.valnonia.cms.base.ITimerCMSMode;
import com.valnonia.cms.base.ITimerCMSViewHolder;
import com.valnonia.cms.cms.tab.CmsCategoryFragment;
import com.valnonia.cms.cms.tab.CmsTabFragment;
import com.valnonia.cms.cms.weight.PopValnoniaCmsStaus;
import com.valnonia.cms.path.CmsPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xrecycleview.XRecyclerView;

public class ValnoniaCmsActivity extends ValnoNiaActivity implements View.OnClickListener, ValnoniaRefreshHeader.HeightChangeListener, ICMSView, PageNotFoundView {
    CMSPresenter presenter;
    protected CmsTabFragment tabFragment;
    CmsCategoryFragment categoryFragment;
    private CMSAdapter listAdapter;
    /**
     * Preference key built in afterViews as "home_page_host" plus the user's mobile number; its
     * stored value is getThisHost() of the page marked as home.
     */
    private String hostKey = "";
    /**
     * Resolved by applyPath, which also copies it into the saved CMSParams.
     */
    private String path;

    private LinearLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout messageButton;
    private LinearLayout searchLayout;
    private FrameLayout tabBannerLayout;
    private FrameLayout bottomTabLayout;
    private EmptyView emptyView;
    private XRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CmsTitleStyle titleStyle;
    /**
     * Created on the first showStatusPop call and reused afterwards, so its select listener is
     * attached once.
     */
    PopValnoniaCmsStaus statusPop;

    /**
     * 主界面Tab是否是首页
     */
    private boolean isHomePage;

    /**
     * 上一次选中的tab下标
     */
    private int lastTabIndex;
    /**
     * 上次选中的中间tab下标
     */
    private int lastSelectedIndex;

    @Override
    public int getViewId() {
        return R2.layout.activity_new_valnonia_cms;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Called once, at the end of afterViews, after applyPath has saved CMSParams with the resolved
     * path.
     */
    protected void dohttp() {
        presenter.start();
    }

    protected void initTitle() {
        titleBar = (LinearLayout) findViewById(R2.id.mactionbar_cms);
        backButton = (ImageView) titleBar.findViewById(R2.id.iv_back);
        searchLayout = (LinearLayout) titleBar.findViewById(R2.id.ll_search_good);
        titleText = (TextView) titleBar.findViewById(R2.id.tv_mtitle);
        messageButton = (RelativeLayout) titleBar.findViewById(R2.id.msg_center_framelayout1);
        titleBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the buttons' space in the bar until setTitleStyle
        // decides to show them.
        backButton.setVisibility(View.INVISIBLE);
        messageButton.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    /**
     * The title is shown on every call, but the preference write and the toast happen only when
     * the flag flips from false to true, so repeated calls do not toast again.
     */
    public void setHomePage() {
        titleText.setVisibility(View.VISIBLE);
        if (!isHomePage) {
            isHomePage = true;
            SettingsPreferences.setStringValue(getContext(), hostKey, getThisHost());
            if (titleStyle != null) {
                ToastUtils.toastShow(getContext(), "已将" + titleStyle.getText() + "设为首页，下次启动APP将自动进入该界面", R2.drawable.tip_info_xhdip);
            }
        }
    }

    /**
     * Unlike the non-home branches of setTitleStyle, this also leaves for the main activity
     * through goToMainActivity(10).
     */
    public void clearHomePage() {
        isHomePage = false;
        SettingsPreferences.removeKeyValue(getContext(), hostKey);
        goToMainActivity(10);
    }

    /**
     * 获取路径的方法
     */
    private void applyPath(String uri) {
        // For a non-empty uri the path comes from its own "path" query parameter and the
        // navigation path is computed with flag true; if that parameter is absent, the field keeps
        // its previous value.
        if (StringUtils2.StringNotNull(uri)) {
            HashMap<String, String> map = UrlUtils.getUrlParam(uri);
            if (StringUtils2.MapNotNull(map) && map.containsKey("path")) {
                path = map.get("path");
            }

            String navigationPath = CmsPaths.getNavigationPath(true, uri);
            getSaveInstance().putString("valnonia_cms_home_navigation_path", navigationPath);

        } else {
            // An empty uri means use the activity's own launch link; when that has no "path", fall
            // back to the last path saved under "valnonia_cms_path" in afterViews.
            HashMap<String, String> map = getUrlParam();
            //外部的path
            if (map.containsKey("path")) {
                path = map.get("path");
                if (StringUtils2.StringNotNull(path)) {
                    String navigationPath = CmsPaths.getNavigationPath(false, path);
                    getSaveInstance().putString("valnonia_cms_home_navigation_path", navigationPath);
                }

            } else {
                //内部的path
                path = SettingsPreferences.getStringValue(getContext(), "valnonia_cms_path");
            }
        }
        // getCMSParams returns a fresh CMSParams when none is saved, so the first call both
        // creates and stores the params.
        saveParams(getCMSParams().setPath(path));
    }

    /**
     * 设置标题栏色头部文字和按钮
     */
    protected void setTitleStyle(CmsTitleStyle mCmsTitleStyle) {
        // A null style hides the whole bar; every non-null style shows it and sets both buttons,
        // the search box and the title.
        if (mCmsTitleStyle != null) {
            titleBar.setVisibility(View.VISIBLE);
            String title = mCmsTitleStyle.getText();
            boolean isSearch = mCmsTitleStyle.isSearch();
            boolean isHome = mCmsTitleStyle.isHomeBtn();
            boolean isMessage = mCmsTitleStyle.isMessage();

            // Both home cases show both buttons and mark the page as home; the two non-home cases
            // clear the flag and preference silently, without the redirect clearHomePage does.
            if (isMessage && isHome) {
                setHomePage();
                messageButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);

            } else if (!isMessage && isHome) {
                setHomePage();
                backButton.setVisibility(View.VISIBLE);
                messageButton.setVisibility(View.VISIBLE);

            } else if (isMessage && !isHome) {
                backButton.setVisibility(View.INVISIBLE);
                messageButton.setVisibility(View.VISIBLE);
                isHomePage = false;
                SettingsPreferences.removeKeyValue(getContext(), hostKey);

            } else {
                messageButton.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.INVISIBLE);
                isHomePage = false;
                SettingsPreferences.removeKeyValue(getContext(), hostKey);
            }

            // The search box replaces the title text. A null or empty title is shown as an empty
            // string rather than keeping old text.
            if (isSearch) {
                searchLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);

            } else {
                searchLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                if (!StringUtils2.StringNotNull(title)) {
                    title = "";
                }
                titleText.setText(title);
            }

        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部tab状态和数据
     */
    protected void setTab(NavigationTab navigationTab) {

        // Tabs are built only when the navigation has a non-empty list; otherwise both tab
        // containers are hidden.
        if (navigationTab != null && StringUtils2.ListNotNull(navigationTab.getNavigationList())) {
            int type = navigationTab.getType();
            int position = navigationTab.getPosition();
            tabFragment = new CmsTabFragment();
            Bundle bundle = new Bundle();
            // The whole NavigationTab reaches the fragment as JSON in its arguments.
            bundle.putString(ActivityExtraKey.HOME_CMS_TAB.toString(), JsonUtils.toJson(navigationTab));
            tabFragment.setOnMainTabSelectedListener(new CmsTabFragment.OnTabSelectedListener() {
                @Override
                public void onSelected(int type, String path, int tabIndex) {
                    // Remembered so onActivityResult can reselect the tab on return.
                    // lastSelectedIndex holds the tab's type value, not an index.
                    lastTabIndex = tabIndex;
                    lastSelectedIndex = type;
                    String tId = "iscms_tab";
                    String tValue = "1";
                    HashMap<String, String> param = new HashMap<>();
                    param.put(tId, tValue);

                    //把zallbase协议替换为zallgolive
                    String realUrl = path.replace("zallbase://", "zallgolive://");
                    // The iscms_tab=1 parameter makes startClass launch with request code 102,
                    // whose result restores lastTabIndex.
                    startClass(realUrl, param);
                }
            });
            tabFragment.setArguments(bundle);

            // Position 1 puts the tabs in the banner container; any other value uses the bottom
            // container.
            if (position == 1) {
                tabBannerLayout.setVisibility(View.VISIBLE);
                bottomTabLayout.setVisibility(View.GONE);
                replaceFragment(tabFragment, R2.id.tab_banner);

            } else {
                replaceFragment(tabFragment, R2.id.main_tab_buttom_cms);
                tabBannerLayout.setVisibility(View.GONE);
                bottomTabLayout.setVisibility(View.VISIBLE);
            }

        } else {
            tabBannerLayout.setVisibility(View.GONE);
            bottomTabLayout.setVisibility(View.GONE);
        }
    }

    private void replaceFragment(BaseFragment fragment, int id) {
        // Skipped while finishing, so no fragment transaction runs on a closing activity.
        if (isFinishing()) {
            return;
        }
        replace(id, fragment);
    }

    private void showNetworkError(boolean showErrorView) {
        if (showErrorView) {
            emptyView.init("当前网络状况较差\n请检查您的网络设置或重试", R2.drawable.no_network, "重新加载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Module id is reset to 0 before reloading, so the retry starts again from a
                    // zero module id.
                    getCMSParams().setModuleId(0L);
                    presenter.loadData(true, true);
                }
            });
        }

        // The empty view and the list are kept mutually exclusive.
        emptyView.setVisibility(showErrorView ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(showErrorView ? View.GONE : View.VISIBLE);
    }

    /**
     * 统一在这进行跳转
     * 要进行链接拦截
     */
    @Override
    public void startClass(String uri, HashMap params) {

        if (StringUtils2.StringNotNull(uri) && uri.contains(this.getString(R2.string.EcosphereWelcomeActivity))) {
            Rotate3dAnimation.setLastView(getActivity());
        }

        // A null or empty map is replaced so the puts below never hit null.
        if (!StringUtils2.MapNotNull(params)) {
            params = new HashMap();
        }
        // Example: cached navigation path "A". A link whose navigation path is also "A" restarts
        // the presenter, removes the category view, reapplies the path, clears the list and
        // reloads. A link with path "B" opens a new screen carrying is_new_cms and path.
        if (CmsPaths.isCmsPath(uri)) {
            //是否有缓存
            String cacheText = getSaveInstance().getString("valnonia_cms_home_navigation_path");
            //点击的是哪一个
            String xText = CmsPaths.getNavigationPath(true, uri);
            // Both strings must be non-null; with no cached navigation path every CMS link opens a
            // plain new screen.
            if (StringUtils2.StringNotNull(cacheText, xText)) {

                //进入的是首页  刷新就行
                if (cacheText.equals(xText)) {
                    // Order matters: applyPath must save the new CMSParams before loadData reads
                    // them, and refreshAll empties the adapter before new data arrives.
                    presenter.restart();
                    showCategoryView(null);
                    applyPath(uri);
                    refreshAll();
                    recyclerView.hideFootView();
                    presenter.loadData(true, true);

                } else {
                    params.put("is_new_cms", "true");
                    params.put("path", uri);
                    // Tab clicks use request code 102 so the tab selection is restored on return;
                    // every other link uses 0.
                    if (TextUtils.equals("1", (String) params.get("iscms_tab"))) {
                        super.startClassForResult(uri, params, 102);

                    } else {
                        super.startClassForResult(uri, params, 0);
                    }

                }

            } else {
                params.put("is_new_cms", "true");
                params.put("path", uri);
                super.startClass(uri, params);
            }

        } else {
            if (TextUtils.equals("1", (String) params.get("iscms_tab"))) {
                super.startClassForResult(uri, params, 102);

            } else {
                super.startClassForResult(uri, params, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 restores the tab chosen by position; 103 restores the one chosen by type.
        if (requestCode == 102) {
            if (tabFragment != null) {
                tabFragment.setIndex(lastTabIndex);
            }

        } else if (requestCode == 103) {
            if (tabFragment != null) {
                tabFragment.setIndex(lastSelectedIndex);

            }
        }
    }

    /**
     * The home flag and saved host are cleared before leaving through the back button. The title
     * bar's message button opens the more popup.
     */
    @Override
    public void onClick(View v) {
        // Clearing before onBackPressed removes the saved host, so the next launch does not reopen
        // this page as home.
        if (v.getId() == R2.id.iv_back) {
            clearHomePage();
            onBackPressed();
        } else if (v.getId() == R2.id.msg_center_framelayout1 && titleStyle != null) {
            showStatusPop(v);
        }
    }

    /**
     * 右上角更多弹框：按标题栏配置显示消息、设为/取消首页
     */
    private void showStatusPop(View anchor) {
        if (statusPop == null) {
            statusPop = new PopValnoniaCmsStaus(this);
            statusPop.setOnSelectLisenter(new PopValnoniaCmsStaus.OnSelectLisenter() {
                @Override
                public void onSelectLisenter(int position, SelectMoreBean bean) {
                    // The choice is matched on the item's display name, so these literals must
                    // match the names the popup shows.
                    if ("设为首页".equals(bean.getName())) {
                        setHomePage();
                    } else if ("取消首页".equals(bean.getName())) {
                        clearHomePage();
                    }
                }
            });
        }
        // Home plus message selects TYPE_TWO, home alone TYPE_HOMEPAGE, and no home button
        // TYPE_MSG; the second argument is true while this page is not the home page.
        int type = titleStyle.isHomeBtn() ? (titleStyle.isMessage() ? PopValnoniaCmsStaus.TYPE_TWO : PopValnoniaCmsStaus.TYPE_HOMEPAGE)
                : PopValnoniaCmsStaus.TYPE_MSG;
        statusPop.setData(type, !isHomePage);
        statusPop.show(anchor);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        HashMap<String, String> params = getUrlParam();
        // A page opened with fromHome=1 goes to the main activity before closing, through the back
        // button or any other finish.
        if (params.containsKey("fromHome")) {
            String fromHome = params.get("fromHome");
            if ("1".equals(fromHome)) {
                goToMainActivity(0);
            }
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter's timer is stopped so it does not outlive the activity.
            presenter.stopTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessToggle event) {
        String token = getToken();
        // Only a successful event with a non-empty token triggers a reload; the token is saved
        // into CMSParams first so the reload uses it.
        if (event.isSuccess() && StringUtils2.StringNotNull(token)) {
            getCMSParams().setToken(token);
            saveParams(getCMSParams());
            presenter.loadData(true, true);
            onUserLoginEventAfter();
        }
    }

    protected void onUserLoginEventAfter() {

    }

    @Override
    public void onHeightChange(int height) {

    }

    @Override
    public void refreshUI(int itemTypeCount, int insertItemCount, int removeItemCount) {
        if (listAdapter == null) {
            return;
        }
        listAdapter.setShowStatusView(false);
        //首先判断假如占的单位为1，则不需要刷新全部只要刷新那个值就好了
        int curr = listAdapter.getHeadViewCount() + itemTypeCount;
        int total = listAdapter.getListSize();
        if (insertItemCount == 1 && removeItemCount == 1) {
            //全是占一个大小的
            listAdapter.notifyItemChanged(curr);

        } else {
            // Example: 1 header, itemTypeCount 3, total 10, remove 2 gives
            // notifyItemRangeRemoved(4, 2) and then notifyItemRangeChanged(4, 10 - 3 - 2 = 5) for
            // the rows after.
            finishRefreshAndLoad();
            //如果removeCount大于0  说明需要删除
            if (removeItemCount > 0) {
                listAdapter.notifyItemRangeRemoved(curr, removeItemCount);
                listAdapter.notifyItemRangeChanged(curr, total - itemTypeCount - removeItemCount);
            }

            //如果insertCount大于0  说明需要插入的类型
            if (insertItemCount > 0) {
                listAdapter.notifyItemRangeInserted(curr, insertItemCount);
                listAdapter.notifyItemRangeChanged(curr + insertItemCount, total - itemTypeCount - insertItemCount);
            }

            //处理在删除和新增的 这部分内容是需要重新定位的
            if (layoutManager != null && recyclerView != null) {
                //如果需要更新的此部分内容 在可见的范围内  则可以进行移动
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //   区域1相交   区域2相交   这个需要进行移动
                if ((firstVisibleItemPosition <= curr && curr <= lastVisibleItemPosition) ||
                        (firstVisibleItemPosition >= curr && Math.max(insertItemCount, removeItemCount) + curr >= firstVisibleItemPosition)) {
                    layoutManager.scrollToPositionWithOffset(curr > 1 ? curr - 1 : 1, 0);
                }
            }
        }
    }

    @Override
    public int getContentViewType(int position) {
        return presenter.getContentViewType(position);
    }

    @Override
    public void doSomething(String type, int subType, CMSBaseMode mode, int postion) {
        presenter.doSomething(type, subType, mode, postion);
    }

    @Override
    public void saveParams(CMSParams params) {
        getSaveInstance().putParcelable("CMSParams", params);
    }

    @Override
    public CMSParams getCMSParams() {
        // The bundle is read twice; no copy is kept in a field, so callers must saveParams after
        // changing the returned object.
        if (getSaveInstance().getParcelable("CMSParams") != null) {
            return (CMSParams) getSaveInstance().getParcelable("CMSParams");
        } else {
            return new CMSParams();
        }
    }

    @Override
    public void showEmptyView() {
        // Assumes afterViews has already created listAdapter.
        listAdapter.setShowStatusView(true);
        finishRefreshAndLoad();
    }

    @Override
    public void showErrorView() {
        finishRefreshAndLoad();
        showNetworkError(true);
    }

    @Override
    public void refreshAll() {
        finishRefreshAndLoad();
        showNetworkError(false);
        if (listAdapter != null) {
            listAdapter.initData(true);
            recyclerView.getLayoutManager().removeAllViews();
            listAdapter.notifyDataSetChanged();
            listAdapter.getTiTimerCMSViewHolderHashMap().clear();
        }
    }

    @Override
    public void loadMore(int insertStart, int insertNumber) {
        finishRefreshAndLoad();

        if (listAdapter != null) {
            // Presenter positions exclude headers. Example: insertStart 20 with 1 header notifies
            // from adapter position 21.
            listAdapter.notifyItemRangeInserted(insertStart + listAdapter.getHeadViewCount(), insertNumber);
        }
    }

    @Override
    public void showCategoryView(ArrayList<ValnoniaCmsFirstCategory> firstCategories) {
        View content = findViewById(R2.id.categoryContent);
        // The fragment is created only when none exists, so a later non-empty list does not
        // replace its arguments.
        if (categoryFragment == null && getActivity() != null && content != null) {
            categoryFragment = new CmsCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("CMSCategoryFragmentListKey", firstCategories);
            categoryFragment.setArguments(bundle);
            content.setVisibility(View.VISIBLE);
            replace(R2.id.categoryContent, categoryFragment);
        }
        //假如是空包括了为null和size为0的情况
        if (!StringUtils2.ListNotNull(firstCategories) && categoryFragment != null) {
            removeFragment(categoryFragment);
            categoryFragment = null;
            if (content != null) {
                content.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshTitle() {
        // Cached because onClick and showStatusPop read titleStyle later.
        titleStyle = presenter.getData().getTitleStyle();
        setTitleStyle(titleStyle);
    }

    @Override
    public void refreshTab() {
        setTab(presenter.getData().getLocalCmsNavigation().getData());
    }

    @Override
    public HashMap<ITimerCMSViewHolder, ITimerCMSMode> getTimerHolder() {
        // Null until afterViews creates the adapter.
        if (listAdapter != null) {
            return listAdapter.getTiTimerCMSViewHolderHashMap();
        } else {
            return null;
        }
    }

    /**
     * 当前cms类型
     */
    @Override
    public int getLocalType() {
        return CMSLocalType.VALNONIA_CMS.getLocalType();
    }

    @Override
    public ArrayList<CMSBaseMode> getDataList() {
        return listAdapter.getList();
    }

    @Override
    public void loadingData() {
        if (recyclerView != null) {
            recyclerView.setLoadingData(true);
        }
    }

    /**
     * 刷新完成
     */
    protected final void finishRefreshAndLoad() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void afterViews() {
        // hostKey must be built before the home-page check below reads it.
        hostKey = "home_page_host" + SettingsPreferences.getUserMobile(this);
        HashMap<String, String> linkParam = getUrlParam();
        if (StringUtils2.MapNotNull(linkParam)) {
            if (linkParam.containsKey("is_new_cms")) {
                String isNewCms = linkParam.get("is_new_cms");
                getSaveInstance().putString("is_new_cms", isNewCms);
            }

            if (linkParam.containsKey("fromHome")) {
                String isFromHome = linkParam.get("fromHome");
                if ("1".equals(isFromHome)) {
                    // Either a fromHome=1 link or a saved host equal to this page's host marks the
                    // page as home.
                    isHomePage = true;
                }
            }
        }
        String tHost = SettingsPreferences.getStringValue(getContext(), hostKey);
        if (TextUtils.equals(tHost, getThisHost())) {
            isHomePage = true;
        }

        initTitle();
        tabBannerLayout = (FrameLayout) findViewById(R2.id.tab_banner);
        bottomTabLayout = (FrameLayout) findViewById(R2.id.main_tab_buttom_cms);
        emptyView = (EmptyView) findViewById(R2.id.empty);
        recyclerView = (XRecyclerView) findViewById(R2.id.recycler_view);
        ValnoniaRefreshHeader header = new ValnoniaRefreshHeader(getContext());
        header.setOnRefreshHeadHeightChange(this);
        recyclerView.setRefreshHeader(header);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no list; the presenter's local data list is attached once the
        // presenter exists.
        listAdapter = new CMSAdapter(getContext(), 0, null, null);
        listAdapter.setShowStatusView(false);
        recyclerView.setAdapter(listAdapter);
        presenter = new CMSPresenter(this);
        listAdapter.setList(presenter.getData().getLocalCmsData());

        //先应用路径
        applyPath("");

        // Stored back so a later launch without a path falls back to this one in applyPath.
        SettingsPreferences.setStringValue(getContext(), "valnonia_cms_path", path);

        dohttp();

        // Pull to refresh calls loadData(true, true); reaching the end calls loadData(false,
        // false).
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(true, true);
            }

            @Override
            public void onLoadMore() {
                presenter.loadData(false, false);
            }
        });
    }

    @Override
    public void isCMSOverdue(boolean isOverdue) {
        // Expiry replaces the list with a message and no reload button; false restores the list.
        if (isOverdue) {
            emptyView.init("该页面已过期,请查看其它页面", R2.drawable.no_order, "", null);
        }
        emptyView.setVisibility(isOverdue ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isOverdue ? View.GONE : View.VISIBLE);
    }

    /**
     * The server holds no page at this path: the empty view shows its message, with no reload.
     */
    @Override
    public void pageNoFound(String code, String msg) {
        finishRefreshAndLoad();
        emptyView.init(msg, R2.drawable.no_order, "", null);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setFootView() {
        // A foot view is created once and reused, and shown only when the list has items;
        // setNoMore then follows the presenter's end-of-data flag.
        boolean needFootView = listAdapter.getListSize() > 0;
        if (needFootView) {
            if (!recyclerView.hasFootView()) {
                CommonRecycleFootLoadingView footView = new CommonRecycleFootLoadingView(getContext());
                footView.hideFootLine();
                recyclerView.setFootView(footView);
            }
            recyclerView.showFootView();
        } else {
            recyclerView.hideFootView();
        }
        listAdapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_LIST);
        listAdapter.notifyDataSetChanged();
        recyclerView.setNoMore(presenter.getData().isLoadingToEnd());
    }

    @Override
    public void isMsgRedDotVisible(boolean isMsgRedDotVisible) {

    }
}

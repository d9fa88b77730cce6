/*
 * Shows the home CMS feed in a pull-to-refresh XRecyclerView. A CMSPresenter loads the data and
 * calls back through the ICMSView methods. This activity turns those calls into adapter
 * notifications, refresh and load-more completion, footer updates and scrolling. The adapter's
 * timer view holder map reaches the presenter through getTimerHolder. Pulling the refresh header
 * fades and shrinks the action bar, a back-to-top button appears after scrolling far, and the
 * presenter's timer is stopped on destroy.
 */
package com.valnonia.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.address.AddressCache;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.enums.CMSLocalType;
import com.melnotix.base.holder.SuccessToggle;
import com.melnotix.base.modulebean.cms.CMSParams;
import com.melnotix.base.modulebean.cms.zjw.ValnoniaCmsFirstCategory;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.CommonRecycleFootLoadingView;
import com.melnotix.component.baseui.MainTabFragment;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.baseui.recycleview.ValnoniaHomeRefreshHeader;
import com.valnonia.cms.base.CMSAdapter;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSPresenter;
import com.valnonia.cms.base.ICMSView;
import com.valnonia.cms.base.ITimerCMSMode;
import com.valnonia.cms.base.ITimerCMSViewHolder;
import com.valnonia.home.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xrecycleview.XRecycleUtils;
import xrecycleview.XRecyclerView;

public class MainHomeActivity extends ValnoNiaActivity implements View.OnClickListener, ValnoniaHomeRefreshHeader.HeightChangeListener, ICMSView {

    private XRecyclerView recyclerView;
    private CMSAdapter adapter;
    private CMSPresenter presenter;
    private MainTabFragment tabFragment;
    private LinearLayoutManager layoutManager;
    /**
     * Action bar height in pixels, 45 dp converted in afterViews, used as the reference for the
     * fade and shrink in onHeightChange.
     */
    private int actionBarHeight;
    private RelativeLayout actionBarLayout;
    private ValnoniaHomeRefreshHeader refreshHeader;
    private CommonRecycleFootLoadingView footView;
    private ImageView backTopView;
    private AddressCache dataManager;
    private boolean autoRefreshEnabled = true;

    @Override
    public int getViewId() {
        return R.layout.activity_main_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = AddressCache.getInstance(MainHomeActivity.this);
    }

    /**
     * Order matters: the header, layout manager and adapter are set up, and the presenter's local
     * CMS data is put into the adapter, before presenter.start() begins loading.
     */
    @Override
    public void afterViews() {
        SettingsPreferences.setMainTabIndex(this, 0);
        actionBarLayout = (RelativeLayout) findViewById(R.id.mscroll_actionbar);
        recyclerView = (XRecyclerView) findViewById(R.id.home_recyclerView);
        actionBarHeight = ColorUtils.dip2px(getContext(), 45.0f);
        backTopView = (ImageView) findViewById(R.id.back_top);
        refreshHeader = new ValnoniaHomeRefreshHeader(getContext());
        refreshHeader.setOnRefreshHeadHeightChange(this);
        recyclerView.setRefreshHeader(refreshHeader);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CMSAdapter(getContext(), 0, null, null);
        adapter.setShowStatusView(false);
        recyclerView.setAdapter(adapter);
        presenter = new CMSPresenter(this);
        adapter.setList(presenter.getData().getLocalCmsData());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows once the scrolled distance reaches twice the screen
                // height, for example 3840 px on a 1920 px tall screen.
                int position = XRecycleUtils.getScrollYDistance(layoutManager);
                if (position >= ScreenUtils.getScreenHeight() * 2) {
                    backTopView.setVisibility(View.VISIBLE);
                } else {
                    backTopView.setVisibility(View.GONE);
                }
            }
        });
        // Pull to refresh calls loadData(true, false), and load-more calls loadData(false, false).
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(true, false);
            }

            @Override
            public void onLoadMore() {
                presenter.loadData(false, false);
            }
        });
        refreshTab();
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        closeDialog();
        presenter.setDefalutAdd();
    }


    /**
     * Hides the button and jumps straight to the first position without animation.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_top) {
            backTopView.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
        }
    }


    /**
     * super.onKeyDown is not called and false is returned. Back only exits through
     * goToMainActivity(20) when the tab fragment's exitBy2Click returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && tabFragment != null) {
            if (tabFragment.exitBy2Click(this)) {
                goToMainActivity(20);//退出当前应用
            }
        }
        return false;
    }

    /**
     * Positions from the presenter are list indices, so the head view count is added to get
     * adapter positions. A single item replaced one for one only gets notifyItemChanged and
     * returns, with no refresh completion or scroll.
     */
    @Override
    public void refreshUI(int startPosition, int insertSize, int removeSize) {
        if (adapter == null) {
            return;
        }
        startPosition += adapter.getHeadViewCount();
        final int noticeStartPosition = startPosition;
        final int listSize = adapter.getListSize();
        if (insertSize == 1 && removeSize == 1) {
            adapter.notifyItemChanged(noticeStartPosition);
            return;
        }
        finishRefreshAndLoad();
        if (removeSize > 0) {
            adapter.notifyItemRangeRemoved(noticeStartPosition, removeSize);
            // Rebinds the items after the removed range. With 10 items, one head view, start 3 and
            // 2 removed, the adapter start is 4 and 10 - 3 - 2 = 5 items are rebound.
            int noticeSize = (listSize) - (startPosition - adapter.getHeadViewCount()) - removeSize;
            adapter.notifyItemRangeChanged(noticeStartPosition, noticeSize);
        }
        if (insertSize > 0) {
            adapter.notifyItemRangeInserted(noticeStartPosition, insertSize);
            // The same count is used for an insert, starting after the inserted items. With the
            // numbers above and 2 inserted, rebinding starts at 6 for 5 items.
            int noticeSize = (listSize) - (startPosition - adapter.getHeadViewCount()) - insertSize;
            adapter.notifyItemRangeChanged(noticeStartPosition + insertSize, noticeSize);
        }
        if (layoutManager == null || recyclerView == null) {
            return;
        }
        int startItem = layoutManager.findFirstVisibleItemPosition();
        int endItem = layoutManager.findLastVisibleItemPosition();
        boolean isShouldScroll = false;
        // Scrolls when the changed start is on screen, or when the first visible item lies at or
        // after the start but within the changed span. The item before the change is put at the
        // top, never above position 1, so an adapter start of 4 scrolls to 3.
        if (startItem <= startPosition && startPosition <= endItem) {
            isShouldScroll = true;
        } else if (startItem >= startPosition && (Math.max(removeSize, insertSize) + startPosition) >= startItem) {
            isShouldScroll = true;
        }
        if (isShouldScroll) {
            layoutManager.scrollToPositionWithOffset(noticeStartPosition > 1 ? noticeStartPosition - 1 : 1, 0);
        }
    }


    @Override
    public int getContentViewType(int position) {
        return presenter.getContentViewType(position);
    }

    @Override
    public void doSomething(String action, int position, CMSBaseMode cmsMode, int cmsType) {
        presenter.doSomething(action, position, cmsMode, cmsType);
    }

    @Override
    public void showEmptyView() {
        finishRefreshAndLoad();
    }

    @Override
    public void showErrorView() {
        finishRefreshAndLoad();
    }

    /**
     * Resets the adapter data and drops every laid-out view so all rows are rebuilt. It then
     * clears the timer holder map that the presenter reads through getTimerHolder.
     */
    @Override
    public void refreshAll() {
        finishRefreshAndLoad();
        if (adapter != null) {
            adapter.initData(true);
            recyclerView.getLayoutManager().removeAllViews();
            adapter.notifyDataSetChanged();
            adapter.getTiTimerCMSViewHolderHashMap().clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before afterViews created the presenter.
        if (presenter != null) {
            presenter.stopTimer();
        }
    }

    /**
     * The data position plus the head view count gives the adapter position of the first appended
     * item.
     */
    @Override
    public void loadMore(int position, int dataSize) {
        finishRefreshAndLoad();
        if (adapter != null) {
            adapter.notifyItemRangeInserted(position + adapter.getHeadViewCount(), dataSize);
        }
    }

    /**
     * Creates and attaches the tab fragment only once. onKeyDown needs it to be non-null to offer
     * the exit.
     */
    @Override
    public void refreshTab() {
        if (tabFragment == null) {
            tabFragment = new MainTabFragment();
            replace(R.id.main_tab, tabFragment);
        }
    }

    /**
     * Returns null until afterViews has created the adapter.
     */
    @Override
    public HashMap<ITimerCMSViewHolder, ITimerCMSMode> getTimerHolder() {
        if (adapter != null) {
            return adapter.getTiTimerCMSViewHolderHashMap();
        }
        return null;
    }

    @Override
    public int getLocalType() {
        return CMSLocalType.VALNONIA_HOME.getLocalType();
    }

    /**
     * Needs the adapter, so it must not be called before afterViews.
     */
    @Override
    public ArrayList<CMSBaseMode> getDataList() {
        return adapter.getList();
    }

    @Override
    public void saveParams(CMSParams cmsParams) {
        getSaveInstance().putParcelable("CMSParams", cmsParams);
    }

    /**
     * Falls back to a new CMSParams when none was saved, and that fallback is not stored in the
     * bundle.
     */
    @Override
    public CMSParams getCMSParams() {
        CMSParams cmsParams = null;
        if (getSaveInstance().getParcelable("CMSParams") != null)
            cmsParams = (CMSParams) getSaveInstance().getParcelable("CMSParams");
        else
            cmsParams = new CMSParams();
        return cmsParams;
    }

    /**
     * footView exists only after setFootView has created it, so before that only the loading flag
     * is set. The footer is hidden for just one combination of header and footer state while the
     * presenter is refreshing.
     */
    @Override
    public void loadingData() {
        if (recyclerView != null) {
            recyclerView.setLoadingData(true);
            if (refreshHeader != null && footView != null) {
                int refreshState = refreshHeader.getState();
                int footViewState = footView.getState();
                if (refreshState == 3 && footViewState == 0 && presenter.isRefresh()) {
                    footView.hide();
                }
            }
        }
    }

    private void finishRefreshAndLoad() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * EventBus subscriber on the main thread. A successful toggle triggers loadData(true, true),
     * while a null or failed one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessToggle successToggle) {
        if (successToggle != null && successToggle.isSuccess()) {
            presenter.loadData(true, true);
        }
    }

    @Override
    public void onHeightChange(int height) {
        if (actionBarLayout == null) {
            return;
        }
        // state 2: header is refreshing
        if (refreshHeader.getState() == 2) {
            return;
        }
        // Alpha falls linearly from 1 at height 0 to 0 at actionBarHeight and stays 0 beyond that.
        // With actionBarHeight 135 px, a height of 67.5 gives 100 - 50 = 50, so alpha is 0.5.
        float alpha = 0.0f;
        float realAlpha = 100 - height * (100.0f / actionBarHeight);
        if (realAlpha > 0)
            alpha = realAlpha;
        alpha = alpha / 100;
        actionBarLayout.setAlpha(alpha);
        // The cast holds only while the action bar's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBarLayout.getLayoutParams();
        // Beyond actionBarHeight the bar loses one pixel per 1.5 pixels of extra pull, floored at
        // 0. With 135 px and a height of 285, (285 - 135) / 1.5 = 100, so the height becomes 35.
        if (height > actionBarHeight) {
            int realHeifht = (int) ((height - actionBarHeight) / 1.5f);
            if (realHeifht <= 0)
                realHeifht = 0;
            layoutParams.height = actionBarHeight - realHeifht > 0 ? actionBarHeight - realHeifht : 0;
        } else {
            layoutParams.height = actionBarHeight;
        }
    }

    /**
     * The footer is created once, shown only when the list has items and hidden otherwise. After a
     * full rebind, the presenter's isLoadingToEnd flag sets the no-more state.
     */
    @Override
    public void setFootView() {
        boolean shouldShow = adapter.getListSize() > 0;
        if (shouldShow) {
            if (!recyclerView.hasFootView()) {
                footView = new CommonRecycleFootLoadingView(getContext());
                footView.hideFootLine();
                recyclerView.setFootView(footView);
            }
            recyclerView.showFootView();
        } else {
            recyclerView.hideFootView();
        }
        adapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_LIST);
        adapter.notifyDataSetChanged();
        recyclerView.setNoMore(presenter.getData().isLoadingToEnd());
    }

    /**
     * These ICMSView callbacks have empty bodies, so category, title, overdue and red dot updates
     * do nothing on this screen.
     */
    @Override
    public void showCategoryView(ArrayList<ValnoniaCmsFirstCategory> categorys) {
    }

    @Override
    public void refreshTitle() {
    }

    @Override
    public void isCMSOverdue(boolean isOverdue) {
    }

    @Override
    public void isMsgRedDotVisible(boolean isMsgRedDotVisible) {
    }
}

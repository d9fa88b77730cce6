/*
 * Shows a bottom popup that lists the goods of one live session and lets the user put each good on
 * or off sale and pin or unpin it. init binds the views, installs the adapter and a loading
 * listener, then loads the first page. Every list request builds a ModelCallback whose onSuccess
 * fills the adapter and whose onAfter ends the list's loading indicators. Each sale or pin change
 * shows the operation overlay and sends the request with tokens and the stall id read from
 * SettingsPreferences. The overlay is hidden when the call returns, and on success the popup
 * reloads page 1. pageNo is shared state: a refresh resets it to 1, and every non-null response
 * advances it.
 */
package com.valnonia.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.CommonRecycleFootLoadingView;
import com.melnotix.component.dialog.CommonDialog;
import com.valnonia.live.R;
import com.valnonia.live.adapter.GoodManagerAdapter;
import com.valnonia.live.api.GoodManageApi;
import com.valnonia.live.bean.GoodManagerBean;

import java.util.ArrayList;
import java.util.List;

import xrecycleview.BaseFootLoading;
import xrecycleview.XRecyclerView;

public final class GoodManagerPopup extends BottomPopupView implements GoodManagerAdapter.GoodActionListener {

    /**
     * Handed to GoodManagerAdapter at construction; the adapter decides what it means.
     */
    private final int showType;
    XRecyclerView recyclerView;
    GoodManagerAdapter goodAdapter;
    private TextView countText;//商品数量显示
    /**
     * Overlay that is visible while a sale or pin request is in flight; it is hidden on success,
     * error or connect failure.
     */
    private RelativeLayout operationLayout;

    /**
     * Page to request next: it starts at 1, a refresh resets it to 1, and each non-null response
     * increments it.
     */
    private int pageNo = 1;
    /**
     * Page size sent as a string with every list request.
     */
    private static final String pageSize = "999";
    /**
     * Passed to every ModelCallback built here; setNeedDialog(false) is also called on each of
     * those callbacks.
     */
    private DialogView requestView;
    private String liveId;

    /**
     * Optional; it is called only after a successful pin (state 1), not after unpinning.
     */
    private GoodTopCallback topListener;

    /**
     * Only stores its arguments; the view fields stay null until init runs.
     */
    public GoodManagerPopup(Context context, int type, DialogView requestView, String liveId, GoodTopCallback topListener) {
        super(context);
        this.showType = type;
        this.requestView = requestView;
        this.liveId = liveId;
        this.topListener = topListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_good_manager;
    }

    @Override
    public void init() {
        super.init();
        recyclerView = (XRecyclerView) findViewById(R.id.recycleview);
        operationLayout = (RelativeLayout) findViewById(R.id.rl_kit);
        countText = (TextView) findViewById(R.id.tv_count);
        // The hasFootView check keeps a second loading footer from being attached.
        if (!recyclerView.hasFootView())
            recyclerView.setFootView(createFootView());
        recyclerView.showFootView();
        // Load-more is off, but pull-to-refresh is not, so the listener's onRefresh still reaches
        // loadGoods(true).
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodAdapter = new GoodManagerAdapter(getContext(), showType, this);
        recyclerView.setAdapter(goodAdapter);
        recyclerView.setLoadingListener(new GoodManagerLoadingListener(this));
        // Requests the first page as soon as the views and adapter are in place.
        loadGoods(true);
    }


    /**
     * Requests one page of goods. true resets pageNo to 1 and replaces the adapter contents, while
     * false appends the page at the current pageNo. For example, after init's refresh succeeds
     * pageNo is 2, so a later loadGoods(false) asks for page 2 and appends its rows.
     */
    void loadGoods(final boolean isrefresh) {
        if (isrefresh) {
            pageNo = 1;
        }
        ModelCallback<CommonListMode<GoodManagerBean>> callback = new ModelCallback<CommonListMode<GoodManagerBean>>(new CommonListMode<GoodManagerBean>(new GoodManagerBean()), requestView) {
            @Override
            public void onSuccess(CommonListMode<GoodManagerBean> object, int statusCode) {
                // A null response leaves the rows and pageNo unchanged, and onAfter still ends the
                // indicators.
                if (object != null) {
                    pageNo++;
                    ArrayList<GoodManagerBean> list = object.getRows();
                    // A missing row list is treated as empty so the size and add calls below can
                    // run.
                    if (list == null) {
                        list = new ArrayList<GoodManagerBean>();
                    }
                    // The footer is shown when this page has rows and hidden when the page is
                    // empty.
                    if (StringUtils2.ListNotNull(list)) {
                        if (!recyclerView.hasFootView())
                            recyclerView.setFootView(createFootView());
                        recyclerView.showFootView();
                    } else {
                        recyclerView.hideFootView();
                    }

                    goodAdapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_LIST);
                    goodAdapter.notifyDataSetChanged();
                    if (isrefresh) {
                        // The title count is the number of rows in this refreshed page.
                        countText.setText("商品管理（" + list.size() + "）");
                        goodAdapter.initData(true);
                        // A refresh clears the adapter before adding, so rows from earlier loads
                        // do not remain.
                        goodAdapter.removeAll();
                        goodAdapter.addAll(list);
                        goodAdapter.notifyDataSetChanged();
                    } else {
                        // Paging keeps the rows already shown and adds this page after them.
                        goodAdapter.initData(true);
                        goodAdapter.addAllAndNotify(list);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
            }

            @Override
            public void onAfter(int statusCode) {
                super.onAfter(statusCode);
                // Runs after the request finishes and stops both the load-more and the refresh
                // indicator.
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        };

        // Tokens and stall id are read again for every request, so a change to the stored values
        // applies to the next call.
        String assistantToken = SettingsPreferences.getAssistantToken(getContext());
        String authToken = SettingsPreferences.getToken(getContext());
        String stallId = SettingsPreferences.getStallId(getContext());

        callback.setNeedDialog(false);
        new GoodManageApi(callback).getGoodManagerList(authToken, liveId, String.valueOf(pageNo), pageSize, assistantToken, stallId);
    }

    /**
     * Footer factory, used both in init and when a non-empty page arrives.
     */
    BaseFootLoading createFootView() {
        return new CommonRecycleFootLoadingView(getContext());
    }

    @Override
    public int getMaxHeight() {
        // Caps the popup at half the window height; for example, a 1920 px window gives a 960 px
        // maximum.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .5f);
    }

    @Override
    public void putAwayGood(GoodManagerBean bean, int position) {    //上架
        // Sends sale state 1 at once, with no confirmation step.
        updateGoodState(bean, 1);
    }

    @Override
    public void soldOutGood(final GoodManagerBean bean, int position) { //下架
        // Builds the dialog from getContext() cast to BaseView, so this path needs the popup's
        // context to be a BaseView. Only the confirm button sends sale state 0, and both buttons
        // close the dialog.
        final CommonDialog dialog = new CommonDialog((BaseView) getContext());
        dialog.show("", "确认是否下架？", "取消", "确认", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGoodState(bean, 0);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void putTopGood(final GoodManagerBean bean, int position) {     //置顶宝贝
        // Sends pin state 1; on success, topListener also receives this bean.
        updateTopState(bean, 1);
    }

    @Override
    public void cancelTopGood(final GoodManagerBean bean, int position) {     //取消置顶
        // Sends pin state 0, which refreshes the list without calling topListener.
        updateTopState(bean, 0);
    }

    /**
     * Sends the product's new sale state as the string "1" or "0". On success it hides the overlay
     * and reloads page 1, so the list shows the server's current state.
     */
    private void updateGoodState(final GoodManagerBean bean, final int goodState) {
        operationLayout.setVisibility(View.VISIBLE);
        ModelCallback<CommonMode<Object>> callback = new ModelCallback<CommonMode<Object>>(new CommonMode<Object>(), requestView) {
            @Override
            public void onSuccess(CommonMode<Object> object, int statusCode) {
                operationLayout.setVisibility(View.GONE);
                loadGoods(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                operationLayout.setVisibility(View.GONE);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
                operationLayout.setVisibility(View.GONE);
            }
        };

        String assistantToken = SettingsPreferences.getAssistantToken(getContext());
        String authToken = SettingsPreferences.getToken(getContext());
        String stallId = SettingsPreferences.getStallId(getContext());

        callback.setNeedDialog(false);
        new GoodManageApi(callback).putSaleGood(authToken, liveId, assistantToken, stallId, bean.getProductId(), String.valueOf(goodState));
    }

    /**
     * Follows the same flow as updateGoodState but for the pin flag. A successful pin hands the
     * bean to topListener before the reload starts.
     */
    private void updateTopState(final GoodManagerBean bean, final int state) {
        operationLayout.setVisibility(View.VISIBLE);
        ModelCallback<CommonMode<Object>> callback = new ModelCallback<CommonMode<Object>>(new CommonMode<Object>(), requestView) {
            @Override
            public void onSuccess(CommonMode<Object> object, int statusCode) {
                operationLayout.setVisibility(View.GONE);
                if (state == 1 && topListener != null) {
                    topListener.topCallBack(bean);
                }
                loadGoods(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                operationLayout.setVisibility(View.GONE);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
                operationLayout.setVisibility(View.GONE);
            }
        };

        String assistantToken = SettingsPreferences.getAssistantToken(getContext());
        String authToken = SettingsPreferences.getToken(getContext());
        String stallId = SettingsPreferences.getStallId(getContext());

        callback.setNeedDialog(false);
        new GoodManageApi(callback).putTopGood(authToken, liveId, assistantToken, stallId, bean.getProductId(), String.valueOf(state));
    }


    /**
     * Implemented by the caller to learn which good was just pinned.
     */
    public interface GoodTopCallback {
        void topCallBack(GoodManagerBean bean);
    }

    /**
     * item 移动
     * @param fromPosion  从
     * @param targetPosion 到
     */
    public void itemMove(int fromPosion, int targetPosion) {
        List<GoodManagerBean> mItems = goodAdapter.getList();
        // Because the item is removed first, later indices shift down, so targetPosion is counted
        // in the shorter list. For example, moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
        GoodManagerBean beanTmp3 = mItems.remove(fromPosion);
        mItems.add(targetPosion, beanTmp3);

        goodAdapter.notifyItemMoved(fromPosion, targetPosion);
        goodAdapter.notifyDataSetChanged();
    }
}

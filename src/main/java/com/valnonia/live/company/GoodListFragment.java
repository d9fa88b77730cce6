/*
 * Shows the merchant's goods as a paged list and lets each row be edited or deleted. loadListData
 * fetches pages of ten through GoodApi, using the base class's pageIndex, and passes the rows to
 * addResponseList. Its onAfter stops the refresh and load-more indicators whatever the outcome.
 * Row actions arrive through GoodActionListener. Deleting asks for confirmation before calling
 * delGood and removes the row only on success, while editing opens AddGoodsActivity with the
 * product id. A RefreshGoodEvent from the event bus reloads the list on the main thread.
 */
package com.valnonia.live.company;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.GoodListAdapter;
import com.valnonia.live.api.GoodApi;
import com.valnonia.live.bean.GoodListBean;
import com.valnonia.live.bean.event.RefreshGoodEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GoodListFragment extends PagedListFragment implements GoodListAdapter.GoodActionListener {

    @Override
    public BaseRecyclerAdapter initAdapter() {
        return new GoodListAdapter(getContext(), this);
    }

    @Override
    public Drawable initDividerDrawable() {
        // No divider drawable is supplied for the list.
        return null;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        adapter.setEmptyText(getString(R.string.no_data_product));
        adapter.setEmptyImageResource(R.mipmap.iv_order_empty);
    }

    @Override
    public void loadListData(boolean showLoadingDialog) {
        super.loadListData(showLoadingDialog);
        // Passed through setNeedDialog below, so the loading dialog follows the caller's
        // showLoadingDialog flag.
        ModelCallback<CommonListMode<GoodListBean>> callback = new ModelCallback<CommonListMode<GoodListBean>>(new CommonListMode<GoodListBean>(new GoodListBean()), this) {
            @Override
            public void onSuccess(CommonListMode<GoodListBean> result, int returnCode) {
                if (result != null) {
                    ArrayList<GoodListBean> list = result.getRows();
                    ((StatusRecyclerAdapter) adapter).initData(true);
                    // The same initData(true) call also runs on error and on connection failure,
                    // so every response path reaches it before rows or the network error are
                    // shown.
                    addResponseList(list);
                }
            }

            @Override
            public void onError(String returnCode, String msg) {
                super.onError(returnCode, msg);
                ((StatusRecyclerAdapter) adapter).initData(true);
                showNetError();
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
                ((StatusRecyclerAdapter) adapter).initData(true);
                showNetError();
            }

            @Override
            public void onAfter(int returnCode) {
                super.onAfter(returnCode);
                // Runs after every outcome; the null check skips the indicator reset when the list
                // view is not set.
                if (recycleView != null) {
                    recycleView.loadMoreComplete();
                    recycleView.refreshComplete();
                }
            }
        };
        GoodApi goodApi = new GoodApi(callback.setNeedDialog(showLoadingDialog));
        // The page size is fixed at ten, and the page number comes from PagedListFragment's
        // pageIndex.
        goodApi.getGoodList(getToken(), String.valueOf(pageIndex), "10");
    }

    @Override
    public void deleteGood(final GoodListBean good, final int position) {
        showCommonDialog(getString(R.string.del_good_title),
                getString(R.string.del_good_msg),
                getString(R.string.cancel),
                getString(R.string.confirm),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodApi goodApi = new GoodApi(
                                new ModelCallback<CommonMode<Object>>(new CommonMode<Object>(), GoodListFragment.this) {
                                    @Override
                                    public void onSuccess(CommonMode<Object> result, int returnCode) {
                                        // position is the index captured when the delete was
                                        // requested, not looked up again after the response.
                                        removeAt(position);
                                    }
                                });
                        // The version is sent along with the id. The dialog closes as soon as the
                        // request is sent, without waiting for the reply.
                        goodApi.delGood(getToken(), good.getId(), good.getVersion());
                        closeCommonDialog();
                    }
                });
    }

    @Override
    public void editGood(GoodListBean good) {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", good.getId());
        startClass(R.string.AddGoodsActivity, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshGoodEvent refresh) {
        // Any non-null RefreshGoodEvent triggers onRefresh, and the subscription runs it on the
        // main thread.
        if (refresh != null)
            onRefresh();
    }
}

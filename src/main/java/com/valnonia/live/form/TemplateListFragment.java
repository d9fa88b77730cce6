/*
 * Lists the form templates from LivePlanApi in one unpaged load and puts the rows of the response
 * into the list. Tapping a template opens FormTemplateDetailsActivity with its name and form id.
 * Errors and connection failures reset the adapter and show the network error view.
 */
package com.valnonia.live.form;

import android.graphics.drawable.Drawable;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.FormStyleAdapter;
import com.valnonia.live.api.LivePlanApi;
import com.valnonia.live.bean.TempLateListBean;

import java.util.ArrayList;

import xrecycleview.OnRecycleViewItemClick;

public final class TemplateListFragment extends PagedListFragment implements OnRecycleViewItemClick<TempLateListBean> {

    @Override
    public BaseRecyclerAdapter initAdapter() {
        return new FormStyleAdapter(getContext(), this);
    }

    @Override
    public Drawable initDividerDrawable() {
        return null;
    }

    @Override
    public void onRecycleItemClick(TempLateListBean data, int position) {
        if (data != null){
            // The id is sent as its decimal string under "form_id", the same key and form that
            // FormDetailFragment reads back with Long.parseLong.
            startClass(R.string.FormTemplateDetailsActivity, getHashObj(new String[]{
                    "form_title", data.getName(),
                    "form_id", String.valueOf(data.getCmsFormId())}));
        }
    }

    @Override
    public void afterViews() {
        super.afterViews();
        // All templates come back at once, so load-more is off and the list starts in the no-more
        // state.
        recycleView.setLoadingMoreEnabled(false);
        recycleView.setNoMore(true);
    }

    @Override
    public void loadListData(boolean needDialog) {
        super.loadListData(needDialog);
        new LivePlanApi((ModelCallback) new ModelCallback<CommonListMode<TempLateListBean>>(new CommonListMode<>(new TempLateListBean()), this) {
            @Override
            public void onSuccess(CommonListMode<TempLateListBean> result, int resultCode) {
                ((StatusRecyclerAdapter)adapter).initData(true);
                // Stays null when the result is null, and the list is still handed to
                // addResponseList.
                ArrayList<TempLateListBean> list = null ;
                if (result != null){
                    list = result.getRows();
                }
                addResponseList(list);
            }

            @Override
            public void onError(String error, String resultCodeStr) {
                super.onError(error, resultCodeStr);
                ((StatusRecyclerAdapter)adapter).initData(true);
                // Calls super.onError before resetting the adapter and showing the error view.
                showNetError();
            }
            @Override
            public void onConnectFail() {
                ((StatusRecyclerAdapter)adapter).initData(true);
                showNetError();
            }
            @Override
            public void onAfter(int responseCode) {
                super.onAfter(responseCode);
                // The view may have been destroyed before the reply arrived; if it is still there,
                // the refresh and load-more indicators are stopped.
                if (recycleView != null){
                    recycleView.loadMoreComplete();
                    recycleView.refreshComplete();
                }
            }
        }.setNeedDialog(needDialog)).getTemplateList(getToken());
    }
}

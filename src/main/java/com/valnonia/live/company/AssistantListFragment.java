/*
 * Shows the company's assistants as a single-page list, fetched in one request with load-more
 * turned off. Each load resets the adapter, then adds the returned rows or shows a network error,
 * and finally stops the refresh and load-more indicators. A RefreshAssistantEvent posted elsewhere
 * triggers a reload. Tapping a row opens the assistant editor with that assistant's fields.
 */
package com.valnonia.live.company;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.AssistantAdapter;
import com.valnonia.live.api.AssistantApi;
import com.valnonia.live.bean.AssistantBean;
import com.valnonia.live.bean.event.RefreshAssistantEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xrecycleview.OnRecycleViewItemClick;

public final class AssistantListFragment extends PagedListFragment implements OnRecycleViewItemClick<AssistantBean> {
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Subscribes this fragment so that onEventMainThread receives RefreshAssistantEvent.
        EventBusUtils.register(this);
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        return new AssistantAdapter(getContext(), this);
    }

    @Override
    public void loadListData(boolean needDialog) {
        super.loadListData(needDialog);
        // Success, error and connection failure all call initData(true) on the adapter first, then
        // either add rows or show the network error.
        ModelCallback<CommonListMode<AssistantBean>> callback = new ModelCallback<CommonListMode<AssistantBean>>(new CommonListMode<>(new AssistantBean()), this) {
            @Override
            public void onSuccess(CommonListMode<AssistantBean> commonMode, int httpId) {
                ((StatusRecyclerAdapter) adapter).initData(true);
                ArrayList<AssistantBean> data = null;
                if (commonMode != null) {
                    data = commonMode.getRows();
                }
                // A null response passes null to addResponseList, leaving the empty case to the
                // base class.
                addResponseList(data);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ((StatusRecyclerAdapter) adapter).initData(true);
                showNetError();
            }

            @Override
            public void onConnectFail() {
                ((StatusRecyclerAdapter) adapter).initData(true);
                showNetError();
            }

            @Override
            public void onAfter(int httpId) {
                super.onAfter(httpId);
                // Skipped when recycleView is null.
                if (recycleView != null) {
                    recycleView.loadMoreComplete();
                    recycleView.refreshComplete();
                }

            }
        };
        callback.setNeedDialog(needDialog);
        new AssistantApi(callback).getAssistantManagementList(getToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshAssistantEvent event) {
        onRefresh();
    }

    @Override
    public void afterViews() {
        super.afterViews();
        // The request takes only a token and no page, so paging is switched off and the list is
        // marked complete.
        recycleView.setLoadingMoreEnabled(false);
        recycleView.setNoMore(true);
    }

    @Override
    public Drawable initDividerDrawable() {
        return null;
    }

    @Override
    public void onRecycleItemClick(AssistantBean assistantBean, int positoin) {
        // Passes four values as strings; String.valueOf turns a null phone or nickname into the
        // text "null".
        startClass(getString(R.string.EditAssistantActivity), UrlUtils.getHashObj(new String[]{"assistantId", String.valueOf(assistantBean.getAssistantId()), "phone", String.valueOf(assistantBean.getPhone()), "nickName", String.valueOf(assistantBean.getNickName()), "status", String.valueOf(assistantBean.getStatus())}));
    }
}

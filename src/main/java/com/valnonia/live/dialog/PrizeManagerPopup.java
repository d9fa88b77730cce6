/*
 * Shows a bottom popup with the lottery plans of a given stall. The plans are fetched once in init
 * and again whenever a StartPrizeEvent arrives while the popup is registered on the event bus.
 * Registration happens in onCreate and is undone in dismiss. Each successful load replaces the
 * adapter rows and updates the title count. Item actions go to the listener handed in by the
 * caller, which the adapter receives directly.
 */
package com.valnonia.live.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.valnonia.live.R;
import com.valnonia.live.adapter.PrizeListAdapter;
import com.valnonia.live.api.LotteryApi;
import com.valnonia.live.bean.PrizeManagementBean;
import com.valnonia.live.bean.event.StartPrizeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xrecycleview.XRecyclerView;

public final class PrizeManagerPopup extends BottomPopupView {

    private XRecyclerView recyclerView;
    private PrizeListAdapter adapter;
    private TextView countText;
    private DialogView requestView;
    /**
     * The stall whose prizes are listed; it is sent together with the user's own stall id from
     * SettingsPreferences.
     */
    private String stallId;
    private PrizeListAdapter.PrizeActionListener listener;

    public PrizeManagerPopup(Context context, String stallId, DialogView requestView, PrizeListAdapter.PrizeActionListener listener) {
        super(context);
        this.requestView = requestView;
        this.stallId = stallId;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_prize_manager;
    }

    @Override
    public void init() {
        super.init();
        recyclerView = (XRecyclerView) findViewById(R.id.recycleview);
        countText = (TextView) findViewById(R.id.tv_count);
        // Both pull-to-refresh and load-more are off, so the list is reloaded only from init and
        // from the event handler.
        recyclerView.showFootView();
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PrizeListAdapter(getContext(), listener);
        adapter.setEmptyText("暂无抽奖计划");
        recyclerView.setAdapter(adapter);

        loadPrizeList();
    }


    private void loadPrizeList() {
        ModelCallback<PrizeManagementBean> callback = new ModelCallback<PrizeManagementBean>(new PrizeManagementBean(), requestView) {
            @Override
            public void onSuccess(PrizeManagementBean object, int statusCode) {
                // Only a non-null lottery list replaces the rows; otherwise the previous rows and
                // count stay as they were.
                if (object.getLotteryList() != null) {
                    List list = object.getLotteryList();
                    countText.setText(PrizeManagerPopup.this.getContext().getString(R.string.prize_management) + " （" + list.size() + "）");
                    adapter.initData(true);
                    // The old rows are cleared before the new list is added, so each load shows
                    // exactly the latest response.
                    adapter.removeAll();
                    adapter.addAll((ArrayList) list);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        String authToken = SettingsPreferences.getToken(getContext());
        String myStallId = SettingsPreferences.getStallId(getContext());

        callback.setNeedDialog(false);
        new LotteryApi(callback).getPrizeList(authToken, myStallId, stallId);

    }

    @Override
    public int getMaxHeight() {
        // Caps the popup at half the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .5f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here so that onEventMainThread can trigger a reload while the popup is open.
        EventBusUtils.register(this);
    }

    /**
     * Delivered on the main thread, so loadPrizeList can update the views directly; each event
     * sends a fresh request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartPrizeEvent event) {
        loadPrizeList();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after the parent dismiss, so the closed popup stops reloading on events.
        EventBusUtils.unregister(this);
    }
}

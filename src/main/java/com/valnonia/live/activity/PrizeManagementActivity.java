/*
 * Lists the lottery plans of one live session and lets the host view results or start a pending
 * draw. Plans are fetched in onResume, so the list reloads each time the screen comes back, for
 * example after the add-plan screen that the title button opens. The fetch callback writes into
 * lotteryList and the adapter, both set up in afterViews. A row click opens one shared
 * PrizeManagementDialog. Its confirm path asks once more, calls the start-lottery API and reloads
 * the list on success.
 */
package com.valnonia.live.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.adapter.PrizeManagementAdapter;
import com.valnonia.live.api.LotteryApi;
import com.valnonia.live.bean.PrizeManagementBean;
import com.valnonia.live.dialog.PrizeManagementDialog;

import java.util.ArrayList;
import java.util.List;

public class PrizeManagementActivity extends ValnoNiaActivity {

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    private PrizeManagementAdapter prizeAdapter;
    /**
     * Backing list handed to the adapter; its contents are replaced on each non-empty response.
     */
    List<PrizeManagementBean.LotteryListBean> lotteryList = new ArrayList<>();
    /**
     * Created lazily on the first qualifying row click and reused after that; its window size is
     * reapplied on every click.
     */
    PrizeManagementDialog dialog;

    @Override
    public int getViewId() {
        return R.layout.activity_prize_management;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than only in afterViews picks up plans added or started on other
        // screens.
        loadPrizes();
    }

    /**
     * Sends the session token, the stored stall id and the liveId URL parameter. The response
     * callback relies on afterViews having already assigned recyclerView, emptyView and
     * prizeAdapter.
     */
    final void loadPrizes() {
        LotteryApi lotteryApi = new LotteryApi(new ModelCallback<PrizeManagementBean>(new PrizeManagementBean(), this) {
            @Override
            public void onSuccess(PrizeManagementBean object, int id) {
                List<PrizeManagementBean.LotteryListBean> pl = object.getLotteryList();
                // A non-empty list shows the recycler and replaces lotteryList's contents.
                // Otherwise the empty view is shown, and lotteryList keeps whatever it held
                // before.
                if (StringUtils2.ListNotNull(pl)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    lotteryList.clear();
                    lotteryList.addAll(object.getLotteryList());
                    if (lotteryList != null) {
                        prizeAdapter.setNewData(lotteryList);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        lotteryApi.getPrizeList(getToken(), SettingsPreferences.getStallId(getContext()), getUrlParam().get("liveId"));
    }


    @Override
    public void afterViews() {
        // The title's right button opens the add-plan screen and passes this screen's liveId on to
        // it.
        valnoNiaTitle.setButtonTextColor(ContextCompat.getColor(this,R.color.green_2EB6AA));
        valnoNiaTitle.init(getString(R.string.prize_management), true, getString(R.string.tv_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClass(getString(R.string.AddPrizePlanActivity), getHashObj("liveId", getUrlParam().get("liveId")));
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycle_list_prize);
        emptyView = (RelativeLayout) findViewById(R.id.ic_empty_view);

        // Reuses an existing adapter so lotteryList stays the single data source the callbacks
        // update.
        if (null == prizeAdapter) {
            prizeAdapter = new PrizeManagementAdapter(this, lotteryList);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(prizeAdapter);

        prizeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // This child view only shows a toast saying several draws cannot be running at
                    // once; no dialog is opened.
                    case R.id.tv_prize_start1:
                        toastInfo("无法同时开启多个抽奖");
                        break;
                    case R.id.tv_prize_result:
                    case R.id.tv_prize_wait:
                    case R.id.tv_prize_start2:
                        // Activity id, live id and status are all read from the clicked row's
                        // bean.
                        String prizeId = ((PrizeManagementBean.LotteryListBean) adapter.getItem(position)).getActivityId();
                        String liveId = ((PrizeManagementBean.LotteryListBean) adapter.getItem(position)).getLiveId();
                        int status = ((PrizeManagementBean.LotteryListBean) adapter.getItem(position)).getStatus();
                        if (dialog == null) {
                            // the dialog is created once and keeps the live id of the first click
                            dialog = new PrizeManagementDialog(PrizeManagementActivity.this) {
                                @Override
                                public void showSureAgainDialog(String prizeId) {
                                    dismiss();
                                    PrizeManagementActivity.this.showCommonDialog("", getString(R.string.affirm_lottery), PrizeManagementActivity.this.getResources().getString(R.string.cancel), PrizeManagementActivity.this.getResources().getString(R.string.confirm), null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reloads the plan list only after the start request
                                            // succeeds, so the row reflects its new status.
                                            LotteryApi lotteryApi = new LotteryApi(new ModelCallback(null, PrizeManagementActivity.this) {
                                                @Override
                                                public void onSuccess(IApiNetMode object, int id) {
                                                    loadPrizes();
                                                }
                                            });
                                            lotteryApi.getAssistantStartLottery(PrizeManagementActivity.this.getToken(), liveId, prizeId, SettingsPreferences.getStallId(PrizeManagementActivity.this.getContext()), SettingsPreferences.getAssistantToken(PrizeManagementActivity.this.getContext()));
                                            // The confirm dialog closes right after the request is
                                            // sent, without waiting for the response.
                                            PrizeManagementActivity.this.closeCommonDialog();
                                        }
                                    });
                                }
                            };
                        }
                        // Full width and content height are set on every click, before the dialog
                        // is shown.
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(lp);
                        // A click while the dialog is showing only dismisses it. Otherwise the
                        // dialog is cleared of the previous row's content and shown for the
                        // clicked prize.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            dialog.clean();
                            dialog.show(getActivity(), getToken(), prizeId, SettingsPreferences.getStallId(getContext()), SettingsPreferences.getAssistantToken(getContext()));
                            return;
                        }
                        break;
                }
            }
        });
    }
}

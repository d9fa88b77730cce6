/*
 * Shows one live room's lottery prize plans as a single list, with pull refresh and load-more
 * turned off. Each load marks every returned prize as type 1 and, for live statuses 1 to 3, puts a
 * type-2 add item first. On failure, that add item is shown alone. Item clicks go to the add
 * screen or the details screen, chosen by type and status. A PrizePlanEvent fetches the live
 * details again, so LiveDetailsCallback can update liveStatus before the list reloads.
 */
package com.valnonia.live.company;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.PrizeAdapter;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.api.LiveLotteryApi;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.PrizeBean;
import com.valnonia.live.bean.event.PrizePlanEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xrecycleview.OnRecycleViewItemClick;

public final class PrizePlanFragment extends PagedListFragment implements OnRecycleViewItemClick<PrizeBean> {
    private String liveId;
    /**
     * Read from the arguments, then overwritten by LiveDetailsCallback. It decides whether the add
     * item appears and which screen an existing prize opens.
     */
    int liveStatus;
    /**
     * A response of 20 or more prizes gets no add item.
     */
    private final int pageSize = 20;

    @Override
    public BaseRecyclerAdapter initAdapter() {
        PrizeAdapter adapter = new PrizeAdapter(getContext(),this);
        adapter.setEmptyText("暂无抽奖计划");
        adapter.setEmptyImageResource(R.mipmap.iv_order_empty);
        return adapter;
    }

    @Override
    public void afterViews() {
        Bundle bundle = getArguments();
        // Both fields are read before super.afterViews, so they already hold their values when
        // that call runs.
        liveId = bundle.getString("liveId");
        liveStatus = bundle.getInt("liveStatus");
        super.afterViews();
        // With both disabled, each load is a single request for the whole list.
        setPullRefreshEnable(false);
        setMoreLoading(false);

    }

    /*添加占位符*/
    @Override
    public void loadListData(boolean b) {
        super.loadListData(b);
        ModelCallback<CommonListMode<PrizeBean>> callback = new ModelCallback<CommonListMode<PrizeBean>>(new CommonListMode<PrizeBean>(new PrizeBean()),this){
            @Override
            public void onSuccess(CommonListMode<PrizeBean> model, int id) {
                if (model!=null){
                    ArrayList<PrizeBean> data = model.getRows();
                    ((StatusRecyclerAdapter)adapter).initData(true);
                    // forEach needs API level N; older devices use the same loop written out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        data.forEach(bean -> markPrizeType(bean));
                    } else {
                        for(PrizeBean bean : data) {
                            markPrizeType(bean);
                        }
                    }
                    // 可添加奖品时在列表头部插入添加项
                    if (data.size() < pageSize&&(liveStatus==1||liveStatus==2||liveStatus==3)){
                        // Example: live status 2 with 5 prizes gives 6 rows, with the add item
                        // first.
                        PrizeBean bean = new PrizeBean(2);
                        data.add(0, bean);
                    }
                    addResponseList(data);
                }
            }

            private void markPrizeType(PrizeBean bean) {
                bean.setType(1);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ((StatusRecyclerAdapter)adapter).initData(true);
                ArrayList<PrizeBean> data = new ArrayList<>();
                // On error, the list holds only the add item for statuses 1 to 3, and is empty
                // otherwise.
                if (liveStatus==1||liveStatus==2|liveStatus==3){
                    PrizeBean bean = new PrizeBean(2);
                    data.add(bean);
                }
                addResponseList(data);
                showNetError();
            }

            @Override
            public void onConnectFail() {
                // The same placeholder rule applies when the connection fails.
                super.onConnectFail();
                ((StatusRecyclerAdapter)adapter).initData(true);
                ArrayList<PrizeBean> data = new ArrayList<>();
                if (liveStatus==1||liveStatus==2||liveStatus==3){
                    PrizeBean bean = new PrizeBean(2);
                    data.add(bean);
                }
                addResponseList(data);
                showNetError();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        };
        callback.setNeedDialog(false);
        new LiveLotteryApi(callback).getLiveLotteryList(getToken(),liveId);

    }

    @Override
    public void onRecycleItemClick(PrizeBean obj, int position) {
        // position indexes the adapter's own list, which has the add item at index 0 when that
        // item is present.
        ArrayList<PrizeBean> mObjects = adapter.getList();
        if (StringUtils2.ListNotNull(mObjects)){
            int type = mObjects.get(position).getType(); // 1存在奖品10/已经添加 2添加新奖品
            String pStatus = mObjects.get(position).getStatus();

            HashMap params  = new HashMap<String,String>();
            // For an existing prize under statuses 1 to 3, a prize status of "2" or "3" opens the
            // details screen with prizeStatus, and any other value opens the edit form. Under any
            // other live status, the details screen always opens.
            if (type==1){
                params.put("liveId",liveId);
                params.put("lotteryId",mObjects.get(position).getLotteryId());
                if (liveStatus==1||liveStatus==2||liveStatus==3){
                    if (pStatus.equals("2")||pStatus.equals("3")){
                        params.put("prizeStatus",pStatus);
                        startClass(R.string.PrizePlanDetailsActivity,params);
                    }else {
                        startClass(R.string.AddPrizePlanActivity,params);
                    }
                    return;
                }
                params.put("prizeStatus",pStatus);
                startClass(R.string.PrizePlanDetailsActivity,params);
            }else if (type==2){
                params.put("liveId",liveId);
                startClass(R.string.AddPrizePlanActivity,params);
            }
        }
    }

    /*修改奖品后刷新数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PrizePlanEvent event) {
        // Nothing from the event is read; it only triggers the details fetch, whose callback
        // reloads the list.
        if (event!=null){
            LiveDetailsCallback callback = new LiveDetailsCallback(this, new LiveDetailsBean(), this);
            LiveApi api = new LiveApi(callback);
            api.getLiveDetails(getToken(), liveId);
        }
    }

    @Override
    public Drawable initDividerDrawable() {
        return null;
    }
}

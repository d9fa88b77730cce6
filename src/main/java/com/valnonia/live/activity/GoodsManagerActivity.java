/*
 * Goods management screen that hosts GoodListFragment, has an add button that starts the add-goods
 * screen, and shows an upgrade notice containing the stored system phone number. Whether the
 * notice shows depends on the store's privilege flag. refreshStoreStatus fetches the flag on first
 * setup and again on every onRestart, and also broadcasts it as a SpeciallyEvent. The close icon
 * only hides the notice locally, so a later refresh may show it again.
 */
package com.valnonia.live.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.api.CommonDataApi;
import com.valnonia.live.bean.event.SpeciallyEvent;
import com.valnonia.live.bean.im.StoreBean;
import com.valnonia.live.company.GoodListFragment;

/**
 * 商品管理
 */
public class GoodsManagerActivity extends ValnoNiaActivity implements View.OnClickListener {

    /**
     * The upgrade notice; hidden for privileged stores or after the close icon is tapped.
     */
    private View permissionLayout;

    private GoodListFragment goodsFragment;

    @Override
    public int getViewId() {
        return R.layout.activity_good_manager;
    }

    @Override
    public void afterViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);

        permissionLayout = findViewById(R.id.ll_permission);
        TextView tvPermission = findViewById(R.id.tv_goods_manager_permission);
        String phone = SettingsPreferences.getSystemInfoPhone(getContext());
        // The stored phone number is substituted into the goods_manager_permission format string.
        tvPermission.setText(String.format(getString(R.string.goods_manager_permission), phone));

        valnoNiaTitle.setButtonTextColor(ContextCompat.getColor(this, R.color.green_2eb6aa));
        valnoNiaTitle.init(getString(R.string.good_manager), true, getString(R.string.tv_add)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startClass(R.string.AddGoodsActivity, null);//添加商品
                    }
                });
        if (goodsFragment == null) {
            goodsFragment = new GoodListFragment();
        }
        replace(R.id.content, goodsFragment);
        refreshStoreStatus();
    }

    /**
     * 验证店铺是否特权
     */
    private void refreshStoreStatus() {
        ModelCallback<StoreBean> callback = new ModelCallback<StoreBean>(new StoreBean(), this) {
            @Override
            public void onSuccess(StoreBean bean, int code) {
                if (bean != null) {
                    // Only the value 1 marks a privileged store. Any other value, such as 0, makes
                    // the notice visible.
                    int isSpecially = bean.getIsSpecially();
                    if (isSpecially == 1) {//特权店铺，隐藏升级权限提示
                        permissionLayout.setVisibility(View.GONE);
                    } else {
                        permissionLayout.setVisibility(View.VISIBLE);
                    }
                    // Posted on every non-null response, even when the flag has not changed since
                    // the last check.
                    EventBusUtils.post(new SpeciallyEvent(isSpecially));
                }
            }
        };
        CommonDataApi api = new CommonDataApi(callback.setNeedDialog(false));
        api.verifyStore(getToken());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checks again when the user comes back to this screen, so a privilege change made
        // elsewhere updates the notice.
        refreshStoreStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            permissionLayout.setVisibility(View.GONE);
        }
    }
}

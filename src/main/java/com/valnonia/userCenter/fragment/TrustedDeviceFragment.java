/*
 * Shows the account's trusted devices in a RecyclerView and lets the user delete them through the
 * adapter's OnDeleteListener. loadDevices fetches the list with the stored token and replaces the
 * adapter's rows, switching between list and network-error display; clicking the error row calls
 * loadDevices again. deleteTrustedDevice reloads after another device is removed, but when the
 * current device was removed it clears the login and sends the user to the login screen.
 */
package com.valnonia.userCenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.TrustedDevice;
import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.valnonia.userCenter.R;
import com.valnonia.userCenter.adapter.TrustedDeviceAdapter;

/**
 * 信任设备列表：列出账号的信任设备，可删除；删除本机后本机退出登录，回到登录页。
 */
public class TrustedDeviceFragment extends BaseFragment implements TrustedDeviceAdapter.OnDeleteListener {

    TrustedDeviceAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public int getViewId() {
        return R.layout.fragment_trusted_device;
    }

    @Override
    public void afterViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_trusted_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 加载失败时显示的“重新加载”
        adapter = new TrustedDeviceAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDevices();
            }
        });
        // This fragment is the delete listener, so each row's delete action arrives in
        // deleteTrustedDevice.
        adapter.setItemOnclick(this);
        recyclerView.setAdapter(adapter);
        // First load; later loads come from the retry row and from deleting another device.
        loadDevices();
    }

    void loadDevices() {
        new UserApi(new ModelCallback<CommonListMode<TrustedDevice>>(new CommonListMode<>(new TrustedDevice()), this) {
            @Override
            public void onSuccess(CommonListMode<TrustedDevice> result, int id) {
                // Old rows are removed before new ones are added, so a reload never duplicates
                // devices; a null result or null rows leaves the list empty but still in list
                // mode.
                adapter.removeAll();
                if (result != null && result.getRows() != null) {
                    adapter.addAll(result.getRows());
                }
                adapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_LIST);
                // 状态行与设备行的 view type 相同：重新设置 adapter，旧的状态行不会被当作设备行复用
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(String msg, String code) {
                // super.onError runs the base callback's own error handling before the adapter
                // switches to its error row.
                super.onError(msg, code);
                adapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_NET_ERROR);
                recyclerView.setAdapter(adapter);
            }
        }).getTrustedDeviceList(getToken());
    }

    @Override
    public void deleteTrustedDevice(String deviceId, final boolean isSelf) {
        new UserApi(new ModelCallback(null, this) {
            @Override
            public void onSuccess(IApiNetMode result, int id) {
                toastSuccess(getString(R.string.trusted_device_deleted));
                if (isSelf) {
                    // 本机不再受信任，服务端已结束本机会话
                    SettingsPreferences.exitLogin(getActivity());
                    // The login screen is opened by the name in a string resource, and this
                    // activity is finished afterwards so the list is not left open behind a
                    // logged-out session.
                    startClass(getString(R.string.UserLoginActivity), null);
                    getActivity().finish();
                } else {
                    loadDevices();
                }
            }
        }).deleteTrustedDevice(getToken(), deviceId);
    }
}

/*
 * Builds the merchant's live-streaming "my" page. afterViews shows cached preference values (logo,
 * live-auth label, stall name or mobile number, version) and wires twelve clickable rows. Each
 * onResume sends two independent requests: one for user base info and one for the store auth
 * state. Both write their results into SettingsPreferences and refresh the views. navigate later
 * reads those stored flags to decide whether a screen opens or the permission dialog appears, so
 * the gates depend on the last saved values. A main-thread EventBus handler reloads the stall name
 * and logo after a successful SuccessToggle.
 */
package com.valnonia.live.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.api.misc.UploadStoreApi;
import com.melnotix.base.bean.UserEntity;
import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.base.holder.SuccessToggle;
import com.melnotix.base.listener.BackHandler;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.AppUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.widget.title.CustomActionBar;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.home.bean.AdsGuideData;
import com.valnonia.home.bean.StoreAuthBean;
import com.valnonia.home.update.UpdateManager;
import com.valnonia.home.update.callback.FailureCallback;
import com.valnonia.live.R;
import com.valnonia.live.api.MerchantAuthApi;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播我的界面
 */

public final class LiveMyFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Shows the stall name, or the phone number when the stall name is empty.
     */
    TextView nameView;
    /**
     * Shows either the "attested" or the "unverified" text. It is set here from the cache and
     * again from each store-auth response.
     */
    TextView liveApproveView;
    private TextView versionView;
    private UpdateManager appUpdater;
    private String versionSuffix;

    @Override
    public int getViewId() {
        return R.layout.fragment_live_my;
    }

    @Override
    public void afterViews() {
        ValnoNiaTitle titleBar = (ValnoNiaTitle) findViewById(R.id.valnonia_title);
        titleBar.setBackgroundResource(R.color.main_colors);// 设置背景颜色
        titleBar.hidLine(true);// 设置是否隐藏底部黑线
        titleBar.setIsBack(false);// 设置是否显示返回键
        titleBar.setTitle(getString(R.string.live_fragment_my));// 设置标题
        titleBar.setTitelColor(ContextCompat.getColor(getActivity(), R.color.white));// 设置标题颜色
        titleBar.setOnBackLisenter(new CustomActionBar.OnBackLisenter() {// 点击返回键之后做的操作
            @Override
            public void back() {

            }
        });
        nameView = (TextView) findViewById(R.id.tv_customer_name);
        //设置商铺头像
        GlideImageUtils.displayImage(SettingsPreferences.getSellerLogo(getActivity()), (ImageView) findViewById(R.id.ri_img), R.mipmap.live_user_def);
        liveApproveView = (TextView) findViewById(R.id.tv_live_approve);
        // Only the exact string "1" counts as attested; a null or any other stored value shows
        // "unverified".
        if ("1".equals(SettingsPreferences.getLiveAuth(getActivity()))) {//直播是否已经认证
            liveApproveView.setText(getString(R.string.live_fragment_attestation));
        } else {
            liveApproveView.setText(getString(R.string.unverified));
        }
        String stallsName = SettingsPreferences.getStallsName(getActivity());
        // Falls back to the stored mobile number, so a merchant without a stall name still sees an
        // identifier.
        if (StringUtils2.StringNotNull(stallsName)) {
            nameView.setText(stallsName);
        } else {
            nameView.setText(SettingsPreferences.getUserMobile(getActivity()));
        }
        versionView = (TextView) findViewById(R.id.tv_version);
        findViewById(R.id.rl_fragment_aid).setOnClickListener(this);
        findViewById(R.id.rl_fragment_form).setOnClickListener(this);
        findViewById(R.id.tv_log_out).setOnClickListener(this);
        findViewById(R.id.rl_account_safety).setOnClickListener(this);
        findViewById(R.id.rl_fragment_setting).setOnClickListener(this);
        findViewById(R.id.tv_my_service_protocol).setOnClickListener(this);
        findViewById(R.id.tv_my_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.rl_fragment_live_attestation).setOnClickListener(this);
        findViewById(R.id.rl_fragment_live_edit_store).setOnClickListener(this);
        findViewById(R.id.rl_order).setOnClickListener(this);
        findViewById(R.id.rl_goods).setOnClickListener(this);
        findViewById(R.id.rl_wish_order).setOnClickListener(this);

        // The version label is the version name, plus "." and the tag when the tag is present. For
        // example, "2.3.1" with tag "beta" becomes "2.3.1.beta".
        if (StringUtils2.StringNotNull(ScreenUtils.versionTag)) {
            versionSuffix = "." + ScreenUtils.versionTag;
        } else {
            versionSuffix = "";
        }
        String versionName = AppUtils.getVersionName(getActivity());
        versionView.setText(versionName + versionSuffix);
        // The success callback reports "already newest" when there is no result or no version in
        // it. The failure callback shows a warning. The settings row triggers the check through
        // appUpdater, which exists only after afterViews.
        appUpdater = new UpdateManager((BaseView) getActivity(), new BackHandler<AdsGuideData>() {
            @Override
            public void succeedCallBack(AdsGuideData data) {
                if (data == null) {
                    toastInfo(getString(R.string.newest_updata_hint));
                } else {
                    if (data.getVersion() == null) {
                        toastInfo(getString(R.string.newest_updata_hint));
                    }
                }
            }
        }, new FailureCallback() {
            @Override
            public void failueCallBack(Object object) {
                toastWarning(getString(R.string.get_updata_fail));
            }
        }, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求用户信息
        MerchantAuthApi merchantAuthApi = new MerchantAuthApi(new ModelCallback<UserEntity>(new UserEntity(), LiveMyFragment.this) {
            @Override
            public void onSuccess(UserEntity userEntity, int i) {
                // The response's name is saved as the nickname, and the stall name and logo are
                // cached too, so the event handler and the next afterViews read fresh values.
                SettingsPreferences.setNickName(getContext(), userEntity.getName());
                SettingsPreferences.setStallsName(getContext(), userEntity.getStallsName());
                SettingsPreferences.setSellerLogo(getActivity(), userEntity.getSellerLogo());
                // Unlike the other logo loads in this class, this one uses the logo from the
                // response directly instead of the preference cache.
                GlideImageUtils.displayImage(userEntity.getSellerLogo(), (ImageView) findViewById(R.id.ri_img), R.mipmap.live_user_def);
                String stallsName = userEntity.getStallsName();
                // Same fallback rule as afterViews, but it uses the response's telephone instead
                // of the stored mobile number.
                if (StringUtils2.StringNotNull(stallsName)) {
                    nameView.setText(stallsName);
                } else {
                    nameView.setText(userEntity.getTelephone());
                }

            }
        });
        merchantAuthApi.getUserBaseInfo(getToken());

        //请求获取直播权限和商铺认证状态
        ModelCallback<StoreAuthBean> storeAuthCallback = new ModelCallback<StoreAuthBean>(new StoreAuthBean(), this) {
            @Override
            public void onSuccess(StoreAuthBean modeBean, int i) {

                SettingsPreferences.setLiveAuth(getContext(), String.valueOf(modeBean.getIsLive()));
                SettingsPreferences.setStoreAudit(getContext(), String.valueOf(modeBean.getStoreAudit()));
                SettingsPreferences.setAuthStatus(getContext(), String.valueOf(modeBean.getAuthStatus()));
                SettingsPreferences.setUserCertifyStatus(getContext(), String.valueOf(modeBean.getCertifyStatus()));
                // The label is refreshed from the same response that updated the stored live-auth
                // flag.
                if ("1".equals(modeBean.getIsLive())) {
                    liveApproveView.setText(getString(R.string.live_fragment_attestation));
                } else {
                    liveApproveView.setText(getString(R.string.unverified));
                }
            }

            @Override
            public void onError(String errCode, String msg) {
                super.onError(errCode, msg);

            }
        };
        // This status request runs on every resume, so it shows no loading dialog and no toast.
        // onError only passes on to the parent callback.
        storeAuthCallback.setNeedDialog(false);
        storeAuthCallback.setNeedToast(false);
        UploadStoreApi storeApi = new UploadStoreApi(storeAuthCallback);
        storeApi.getStoreAuth(getToken());
    }

    @Override
    public void onClick(View view) {
        // Rows for the assistant, goods, order and wish list go to module 0 with values 1, 2, 3
        // and 4. Live attestation goes to module 2 with value 7, store editing to module 1 with
        // value 8, and the form and agreements to module 3 with values 4 to 6.
        int viewId = view.getId();
        int cusStatus = -1;
        switch (viewId) {
            case R.id.rl_fragment_aid://跳转小助手
                cusStatus = 1;
                navigate(0, cusStatus);
                break;
            case R.id.rl_fragment_live_attestation://跳转直播认证
                cusStatus = 7;
                navigate(2, cusStatus);
                break;
            case R.id.rl_fragment_live_edit_store://直播编辑商铺
                cusStatus = 8;
                navigate(1, cusStatus);
                break;
            case R.id.rl_goods:
                navigate(0, 2);
                break;
            case R.id.rl_wish_order:
                navigate(0, 4);
                break;
            case R.id.rl_order:
                navigate(0, 3);
                break;
            case R.id.rl_account_safety:
                // Account safety opens directly, with no permission check.
                startClass(getString(R.string.AccountSafetyActivity), null);
                return;
            case R.id.rl_fragment_setting:
                appUpdater.getAppUpdateInfo();
                return;
            case R.id.tv_log_out:

                // The saved login is cleared before the login screen opens, so that screen starts
                // without the old session.
                SettingsPreferences.exitLogin(getActivity());
                goToLoginActivity();
                return;
            case R.id.rl_fragment_form:
                cusStatus = 4;
                navigate(3, cusStatus);
                return;
            case R.id.tv_my_service_protocol://协议
                cusStatus = 5;
                navigate(3, cusStatus);
                return;
            case R.id.tv_my_privacy_protocol:
                cusStatus = 6;
                navigate(3, cusStatus);
                return;
        }
    }

    /**
     * 界面导航
     */
    private void navigate(int module, int value) {
        // The gates differ in direction. Module 0 opens only when live auth is "1". Modules 1 and
        // 2 are blocked only when their stored flag is "0", so a null or never-saved flag lets
        // them through. Module 3 is never gated.
        switch (module) {
            case 2:
                if ("0".equals(SettingsPreferences.getUserCertifyStatus(getActivity()))) {
                    showLivePermissionDialog();
                    return;
                } else {
                    // Only value 7 opens a screen here; any other value passes the gate and does
                    // nothing.
                    if (value == 7)
                        startClass(getString(R.string.LiveSgsActivity), null);
                }
                break;
            case 0:
                if (!"1".equals(SettingsPreferences.getLiveAuth(getActivity()))) {
                    showLivePermissionDialog();
                    return;
                }
                if (value == 1) {
                    startClass(getString(R.string.AssistantManagementActivity), null);
                } else if (value == 2) {
                    startClass(getString(R.string.GoodsManagerActivity), null);
                } else if (value == 3) {
                    startClass(getString(R.string.OrderManagerActivity), null);
                } else {
                    startClass(getString(R.string.WishListActivity), null);
                }
                break;
            case 3:
                if (value == 4) {
                    startClass(getString(R.string.FormTemplateActivity), null);
                } else {
                    String url;
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Value 5 selects the service agreement page. Every other value that is not 4
                    // (6 here) selects the privacy page. Both are opened in the web view with
                    // sharing set to "0".
                    if (value == 5) {
                        url = "https://app.market.example//statics/zbprotocal/serviceProtocol.html";
                    } else {
                        url = "https://app.market.example//statics/zbprotocal/secretProtocol.html";
                    }
                    params.put("url", url);
                    params.put(ActivityExtraKey.CAN_SHARE.toString(), "0");
                    startClass(getString(R.string.WebViewActivity), params);
                }
                break;

            case 1:
                // An unaudited store is shown the same live-permission dialog as the other gates.
                // Only value 8 opens the store details.
                if ("0".equals(SettingsPreferences.getStoreAudit(getActivity()))) {//商铺认证判断
                    showLivePermissionDialog();
                } else {
                    if (value == 8) {
                        startClass(getString(R.string.StoreDetailActivity), null);
                    }
                }
                break;
        }
    }

    /**
     * 显示没有开直播权限的提示框
     */
    private void showLivePermissionDialog() {
        // Only the "go apply" button has a listener: it starts the live-permission application
        // screen and then closes the dialog.
        showCommonDialog("", getString(R.string.no_live_permission_grant_permission), "",
                getString(R.string.go_apply), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startClass(getString(R.string.OpenLivePermissionActivity), null);
                        closeCommonDialog();
                    }
                });
    }

    /**
     * Runs on the main thread and ignores a null or unsuccessful toggle. It sets the stored stall
     * name without the mobile-number fallback, so an empty stall name leaves the name view blank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessToggle value) {
        if (value != null && value.isSuccess()) {
            nameView.setText(SettingsPreferences.getStallsName(getActivity()));
            GlideImageUtils.displayImage(SettingsPreferences.getSellerLogo(getActivity()), (ImageView) findViewById(R.id.ri_img), R.mipmap.live_user_def);

        }
    }
}

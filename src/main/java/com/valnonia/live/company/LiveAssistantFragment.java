/*
 * Builds the live-streaming "my" page for an assistant account. afterViews fills the header from
 * values cached in SettingsPreferences, shows the version label, wires the click handlers and
 * creates the UpdateManager that the settings row uses. Each onResume fetches the user's base
 * info, saves the nickname and stall name back to SettingsPreferences, and refreshes the views.
 * onClick turns each tapped row into a module and value pair for navigate, which gates module 0 on
 * the cached live-auth flag. A main-thread EventBus handler reloads the stall name and logo from
 * preferences when a successful SuccessToggle arrives.
 */
package com.valnonia.live.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.network.callback.ModelCallback;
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

public final class LiveAssistantFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts with the cached stall name, then is overwritten by each successful onResume request
     * and by a successful SuccessToggle event.
     */
    TextView stallsNameView;
    TextView nickNameView;
    private TextView versionView;
    private UpdateManager appUpdater;
    private String versionSuffix;
    private int initialStatus = -2;

    @Override
    public int getViewId() {
        return R.layout.fragment_live_assistant;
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

        stallsNameView = (TextView) findViewById(R.id.tv_fragment_assistant_name);
        // Shows the cached seller logo at once, with live_user_def passed as the fallback image;
        // onResume and the event handler load it again later.
        GlideImageUtils.displayImage(SettingsPreferences.getSellerLogo(getActivity()), (ImageView) findViewById(R.id.ri_img), R.mipmap.live_user_def);
        nickNameView = (TextView) findViewById(R.id.tv_fragment_assistant_nick_name);
        stallsNameView.setText(SettingsPreferences.getStallsName(getActivity()));
        versionView = (TextView) findViewById(R.id.tv_version);
        findViewById(R.id.rl_fragment_form).setOnClickListener(this);
        findViewById(R.id.tv_log_out).setOnClickListener(this);
        findViewById(R.id.rl_fragment_setting).setOnClickListener(this);
        findViewById(R.id.tv_my_service_protocol).setOnClickListener(this);
        findViewById(R.id.tv_my_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.rl_fragment_goods).setOnClickListener(this);
        // The suffix is added only when StringNotNull accepts versionTag. For example, version
        // name "2.3.1" with tag "beta" shows "2.3.1.beta", and an empty tag shows "2.3.1".
        if (StringUtils2.StringNotNull(ScreenUtils.versionTag)) {
            versionSuffix = "." + ScreenUtils.versionTag;
        } else {
            versionSuffix = "";
        }
        String versionName = AppUtils.getVersionName(getActivity());
        versionView.setText(versionName + versionSuffix);
        // The success callback shows the "already newest" hint when the result is null or carries
        // no version. When a version is present, this callback shows nothing. onClick uses
        // appUpdater, so afterViews must have run before the settings row is tapped.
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
                // Any failure of the update check ends in a single warning toast.
                toastWarning(getString(R.string.get_updata_fail));
            }
        }, true);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the header is re-fetched with the current token each time the
        // page comes back into view.
        super.onResume();
        //请求用户信息
        MerchantAuthApi merchantAuthApi = new MerchantAuthApi(new ModelCallback<UserEntity>(new UserEntity(), LiveAssistantFragment.this) {
            @Override
            public void onSuccess(UserEntity userEntity, int i) {
                String authStatus = SettingsPreferences.getAuthStatus(getContext());

                String stallsName = userEntity.getStallsName();
                String nickName = userEntity.getAssistantNickName();
                // Both values go to preferences before the views are updated, so later reads (the
                // event handler and the next afterViews) see the server values rather than older
                // cached ones.
                SettingsPreferences.setNickName(getContext(), nickName);
                SettingsPreferences.setStallsName(getContext(), stallsName);
                if ("1".equals(authStatus)) {//如果已经认证

                } else {//没有认证

                }
                nickNameView.setText(nickName);
                stallsNameView.setText(stallsName);
                // The logo is reloaded from the preference cache, not from the response.
                GlideImageUtils.displayImage(SettingsPreferences.getSellerLogo(getActivity()), (ImageView) findViewById(R.id.ri_img), R.mipmap.live_user_def);
            }
        });
        merchantAuthApi.getUserBaseInfo(getToken());//调用请求接口
    }

    @Override
    public void onClick(View view) {
        // Each case maps a row to a module and value for navigate. Goods is (0, 2); form, service
        // and privacy are (3, 4), (3, 5) and (3, 6). Settings, log out and unknown ids do not use
        // navigate.
        int viewId = view.getId();
        int cusStatus = -1;
        switch (viewId) {
            case R.id.rl_fragment_goods:
                cusStatus = 2;
                navigate(0, cusStatus);
                break;
            case R.id.rl_fragment_setting:
                appUpdater.getAppUpdateInfo();
                return;
            case R.id.tv_log_out:
                // The saved login is cleared before the login screen opens, so that screen does
                // not find the old session.
                SettingsPreferences.exitLogin(getActivity());
                goToLoginActivity();
                return;
            case R.id.rl_fragment_form:
                cusStatus = 4;
                navigate(3, cusStatus);
                return;
            case R.id.tv_my_service_protocol:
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
        // Module 0 opens only when the cached live-auth flag is exactly "1". A null or any other
        // value shows the permission dialog instead. Module 3 has no gate.
        switch (module) {
            case 0:
                if (!"1".equals(SettingsPreferences.getLiveAuth(getActivity()))) {
                    showLivePermissionDialog();
                    return;
                }
                if (value == 1) {
                    startClass(getString(R.string.AssistantManagementActivity), null);
                } else if (value == 2) {
                    startClass(getString(R.string.GoodsManagerActivity), null);
                }
                break;
            case 3:
                // Value 4 opens the form template. Otherwise value 5 selects the service agreement
                // page, and any other value (6 here) selects the privacy page.
                if (value == 4) {
                    startClass(getString(R.string.FormTemplateActivity), null);
                } else {
                    String url;
                    HashMap<String, String> params = new HashMap<String, String>();
                    if (value == 5) {
                        url = "https://app.market.example//statics/zbprotocal/serviceProtocol.html";
                    } else {
                        url = "https://app.market.example//statics/zbprotocal/secretProtocol.html";
                    }
                    params.put("url", url);
                    // Both the url and the CAN_SHARE flag set to "0" are passed as string extras
                    // to the web view activity.
                    params.put(ActivityExtraKey.CAN_SHARE.toString(), "0");
                    startClass(getString(R.string.WebViewActivity), params);
                }
                break;
        }
    }

    private void showLivePermissionDialog() {
        // Only the confirm button ("go apply") gets a listener: it opens the live-permission
        // application screen and then closes the dialog. null is passed for the other listener.
        showCommonDialog("", getString(R.string.no_live_permission_grant_permission), "", getString(R.string.go_apply), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startClass(getString(R.string.OpenLivePermissionActivity), null);
                closeCommonDialog();
            }
        });
    }

    /**
     * Runs on the main thread. A null or unsuccessful toggle is ignored. Otherwise the stall name
     * and logo are read back from preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessToggle value) {
        if (value != null && value.isSuccess()) {
            stallsNameView.setText(SettingsPreferences.getStallsName(getActivity()));
            GlideImageUtils.displayImage(SettingsPreferences.getSellerLogo(getActivity()), (ImageView) findViewById(R.id.ri_img), R.mipmap.live_user_def);

        }
    }
}

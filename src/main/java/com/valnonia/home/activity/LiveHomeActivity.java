/*
 * Runs the live home CMS page and, once the user is logged in, keeps user and store authorization
 * data in SettingsPreferences up to date. Loading starts in dohttp only when checkLogin passes. It
 * runs again after a login event or an EventBus TypeHolder. Each path calls loadUserInfo and
 * loadStoreAuth, whose callbacks write the results into preferences, and loadStoreAuth may then
 * open a follow-up activity depending on its flags.
 */
package com.valnonia.home.activity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.melnotix.base.api.ValnoNiaNetFactory;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.api.misc.UploadStoreApi;
import com.melnotix.base.bean.user.UserInfo;
import com.melnotix.base.enums.CMSLocalType;
import com.melnotix.base.holder.TypeHolder;
import com.melnotix.base.modulebean.cms.common.CmsTitleStyle;
import com.melnotix.base.modulebean.cms.common.NavigationTab;
import com.melnotix.base.utils.AliasUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.widget.title.CustomActionBar;
import com.valnonia.cms.cms.activity.ValnoniaCmsActivity;
import com.valnonia.home.R;
import com.valnonia.home.bean.StoreAuthBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveHomeActivity extends ValnoniaCmsActivity {

    private Handler handler = new Handler();

    @Override
    public int getLocalType() {
        return CMSLocalType.LIVE_HOME.getLocalType();
    }

    @Override
    public void afterViews() {
        super.afterViews();
    }

    /**
     * Nothing is requested when checkLogin returns false, so a logged-out user gets neither the
     * CMS data from super.dohttp nor the user and store data. Here loadStoreAuth gets no jump and
     * type 0, so it only refreshes preferences.
     */
    @Override
    public final void dohttp() {
        if (checkLogin()) {
            super.dohttp();
            loadUserInfo();
            loadStoreAuth(false, 0);
        }
    }

    /**
     * After a login event the store authorization is loaded with isNeedJup true, so a user whose
     * live authorization is stored as "0" is sent to LoginSuccessActivity.
     */
    @Override
    public final void onUserLoginEventAfter() {
        super.onUserLoginEventAfter();
        loadUserInfo();
        loadStoreAuth(true, 0);
    }


    /**
     * EventBus calls this on the main thread. The holder's type becomes loadStoreAuth's type, and
     * only type 1 opens OpenLivePermissionActivity once the fresh authorization is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypeHolder holder) {
        loadStoreAuth(false, holder.getType());
    }

    /**
     * Fetches the user profile with the stored token and copies its fields into
     * SettingsPreferences. No request is made when the activity is gone or the token is empty, and
     * a null result writes nothing.
     */
    private void loadUserInfo() {
        Context mContext = getActivity();
        if (mContext == null) {
            return;
        }
        String token = SettingsPreferences.getToken(mContext);
        if (!TextUtils.isEmpty(token)) {
            ModelCallback valnoNiaNetCallback = new ModelCallback<UserInfo>(new UserInfo(), this) {
                @Override
                public final void onSuccess(UserInfo userInfo, int llCode) {
                    if (userInfo != null) {
                        SettingsPreferences.setStringValue(getContext(), "isHappyUserGoSercher", userInfo.getHappygoStoreLevelId());
                        SettingsPreferences.setClerkStatus(getContext(), userInfo.isClerk());
                        if (userInfo.isSchoolyProxy()) {
                            SettingsPreferences.setIsSupplyProxy(getContext(), 1);
                        } else {
                            SettingsPreferences.setIsSupplyProxy(getContext(), 0);
                        }
                        // Stall, logo and name fields are written only for login user type 1.
                        // Other types keep whatever was stored before.
                        if (SettingsPreferences.getLoginUserType(getContext()) == 1) {
                            String stallId = userInfo.getStallsId();
                            SettingsPreferences.setStallsName(getContext(), userInfo.getStallsName());
                            // A stall id that StringNotNull rejects is stored as an empty string,
                            // so an earlier stall id never lingers.
                            if (StringUtils2.StringNotNull(stallId)) {
                                SettingsPreferences.setStallId(getContext(), stallId);
                            } else {
                                SettingsPreferences.setStallId(getContext(), "");
                            }
                            SettingsPreferences.setSellerLogo(getContext(), userInfo.getSellerLogo());
                            SettingsPreferences.setBuyerLogo(getContext(), userInfo.getBuyerLogo());
                        }
                        // The user id comes from preferences, not from the response, and its alias
                        // is removed through AliasUtils.
                        String userId = SettingsPreferences.getUserId(getContext());
                        AliasUtils.removeAlias(getContext(), userId);

                        SettingsPreferences.setUserMobile(getContext(), userInfo.getTelephone());
                    }
                }

                @Override
                public final void onError(String errorCode, String message) {
                    super.onError(errorCode, message);
                }
            };
            ValnoNiaNetFactory.getInstance().getValnoNiaNetApi(valnoNiaNetCallback).getUserInfo(token);
        }
    }

    /**
     * The logo is used as the back image and its listener has an empty body, so tapping it does
     * nothing. The title text is set later by setTitleStyle.
     */
    @Override
    public final void initTitle() {
        valnoNiaTitle.setBackgroundResource(R.color.main_colors);
        valnoNiaTitle.hidLine(true);
        valnoNiaTitle.setBackImg(R.drawable.logo_w);
        valnoNiaTitle.setOnBackLisenter(new CustomActionBar.OnBackLisenter() {
            @Override
            public final void back() {

            }
        });
        valnoNiaTitle.setTitelColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.main_colors);
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public final void setTitleStyle(CmsTitleStyle cmsTitleStyle) {
        valnoNiaTitle.setTitle(cmsTitleStyle.getText());
    }

    /**
     * super.onKeyDown is not called and false is always returned. The only back action is
     * goToMainActivity(20), made when tabFragment exists and exitBy2Click returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && tabFragment != null) {
            if (tabFragment.exitBy2Click(this)) {
                //退出当前应用
                goToMainActivity(20);
            }
        }
        return false;
    }

    @Override
    public void showEmptyView() {
        finishRefreshAndLoad();
    }

    @Override
    public void showErrorView() {
        finishRefreshAndLoad();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_live_home;
    }

    /**
     * The tab fragment is built only the first time, and later navigation tab data is ignored once
     * tabFragment exists.
     */
    @Override
    public final void setTab(NavigationTab navigationTab) {
        if (tabFragment == null) super.setTab(navigationTab);
    }


    /**
     * @Params: isNeedJup是否需要跳转
     * @Params: int 是从哪个点跳转过来的
     */
    private void loadStoreAuth(final boolean isNeedJup, final int type) {
        // Each value is stored as a string via String.valueOf, so the jump check reads live
        // authorization back from preferences and compares it with "0". For example, getIsLive
        // returning 0 is stored as "0" and, with isNeedJup true, opens LoginSuccessActivity. The
        // callers here never pass isNeedJup true together with type 1.
        ModelCallback callback = new ModelCallback<StoreAuthBean>(new StoreAuthBean(), this) {
            @Override
            public final void onSuccess(StoreAuthBean storeAuthBean, int llCode) {
                SettingsPreferences.setLiveAuth(LiveHomeActivity.this, String.valueOf(storeAuthBean.getIsLive()));
                SettingsPreferences.setStoreAudit(LiveHomeActivity.this, String.valueOf(storeAuthBean.getStoreAudit()));
                SettingsPreferences.setAuthStatus(LiveHomeActivity.this, String.valueOf(storeAuthBean.getAuthStatus()));
                SettingsPreferences.setUserCertifyStatus(LiveHomeActivity.this, String.valueOf(storeAuthBean.getCertifyStatus()));

                if (isNeedJup && "0".equals(SettingsPreferences.getLiveAuth(LiveHomeActivity.this))) {
                    startClass(R.string.LoginSuccessActivity, null);
                }
                if (type == 1) {
                    startClass(R.string.OpenLivePermissionActivity, null);
                }
            }

            @Override
            public final void onError(String errorCode, String message) {
                super.onError(errorCode, message);
            }
        };
        // Dialog and toast are switched off for this request.
        callback.setNeedDialog(false);
        callback.setNeedToast(false);
        new UploadStoreApi(callback).getStoreAuth(getToken());
    }

}

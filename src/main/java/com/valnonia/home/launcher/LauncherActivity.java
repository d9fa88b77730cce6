/*
 * Routes the splash screen to its next screen once the update check settles. afterViews sets
 * isUpdate and starts the check. The update manager's success, failure and update callbacks each
 * call gotoNextActivity, except that success and update hold back while the update dialog is
 * showing. onRestart asks for update info again. The guide data travels through preferences as
 * JSON: the success callback writes it and gotoNextActivity reads it back.
 */
package com.valnonia.home.launcher;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.base.SimpleMode;
import com.melnotix.base.callback.BackHandler;
import com.melnotix.base.utils.AppUtils;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.DiskCacheHelper;
import com.melnotix.base.utils.JsonUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.home.R;
import com.valnonia.home.bean.AdGuideItem;
import com.valnonia.home.bean.AdsGuideData;
import com.valnonia.home.bean.VersionItem;
import com.valnonia.home.update.UpdateManager;
import com.valnonia.home.update.callback.FailureCallback;
import com.valnonia.live.service.AddressDbService;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Splash screen. It records the start time, clears the WebView cache on a version change, clears
 * the badge, starts the address database service and fetches contact info. It then waits for the
 * update check before moving on: to the guide pages after an install or update when the server
 * gave some, else to the main activity.
 */
public class LauncherActivity extends ValnoNiaActivity {

    /**
     * True when the stored version code differs from the running one. It gates the guide pages, so
     * it must be set before gotoNextActivity runs.
     */
    private boolean isUpdate = false;
    private String placeholderText = "";
    private UpdateManager updateManager;

    @Override
    public int getViewId() {
        // Android needs window features requested before content is set, so this relies on
        // getViewId running before the layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_launcher;
    }

    /**
     * Overridden with an empty body, so no status bar colouring happens here. afterViews makes the
     * bar translucent instead.
     */
    @Override
    public void initStatusBarColor() {
    }

    @Override
    public void afterViews() {
        ColorUtils.setTranslucentStatus(this, true);
        ColorUtils.hideBottomUIMenu(this);
        //记录系统启动时间
        SettingsPreferences.setSystemStartTime(getApplication().getApplicationContext());

        int versionCode = SettingsPreferences.getIntValue(this, "version_code");
        int nVersionCode = AppUtils.getAppVersionCode(this);
        // Example: a stored 5 and a running 6 give true. The new code is saved at once, so the
        // next launch sees no update even if the guide pages were never shown.
        isUpdate = versionCode != nVersionCode;
        LogUtils.d("versionCode:=" + versionCode + ",nVersionCode=" + nVersionCode + ",isUpdate=" + isUpdate);
        if (isUpdate) {//版本升级或第一次登陆，删除WebView本地缓存，重新获取信息
            //清空webView缓存
            DiskCacheHelper.clearWebViewCache(getApplicationContext());

            SettingsPreferences.setIntValue(this, "version_code", nVersionCode);
        }
        // 地址数据库：安装或升级后从 assets 重新拷贝，每次启动载入内存
        startService(new Intent(this, AddressDbService.class).putExtra("isUpdate", isUpdate));
        ScreenUtils.getScreenParam(this);

        //清除角标数字
        ShortcutBadger.removeCount(getApplicationContext());

        //获取客服 联系方式
        new UserApi(new ModelCallback<SimpleMode>(new SimpleMode(), this) {
            @Override
            public void onSuccess(SimpleMode response, int id) {
                if (response != null) {
                    SettingsPreferences.setSystemInfoPhone(LauncherActivity.this.getActivity(), (String) response.get("phone"));
                    SettingsPreferences.setSystemInfoNotice(LauncherActivity.this.getActivity(), (String) response.get("notice"));
                }
            }
        }.setNeedDialog(false).setNeedToast(false)).getSysInfo();


        //检测新版本
        upDateApp();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen asks for update info again, which leads back into the callbacks
        // set in upDateApp.
        updateManager.getAppUpdateInfo();
    }

    /**
     * checkout update version
     */
    public void upDateApp() {
        updateManager = new UpdateManager(this, new BackHandler<AdsGuideData>() {
            @Override
            public void succeedCallBack(AdsGuideData result) {
                SettingsPreferences.setGuideAdurls(getContext(), JsonUtils.toJson(result));
                // Proceeds only when no update dialog is showing. The data is saved first because
                // gotoNextActivity reads it back from preferences.
                if (null == updateManager || !updateManager.isUpdateDialogShow()) {
                    gotoNextActivity();
                }

            }
        }, new FailureCallback() {
            @Override
            public void failueCallBack(Object result) {
                // A failed check still moves on. gotoNextActivity then uses whatever guide data an
                // earlier success saved.
                gotoNextActivity();
            }
        }, false);

        updateManager.setOnUpdateApkListener(new UpdateManager.UpdateApkListener() {
            @Override
            public void update(AdsGuideData data) {
                if (!updateManager.isUpdateDialogShow()) {
                    String guideStr = SettingsPreferences.getGuideAdurls(getContext());
                    AdsGuideData localData = JsonUtils.fromJson(guideStr, AdsGuideData.class);
                    gotoNextActivity();
                }
            }

            @Override
            public void duringOneDay(AdsGuideData data) {
            }
        });
        updateManager.getAppUpdateInfo();
    }

    //版本检测
    public boolean checkUpdate(VersionItem version) {
        return null != version;
    }

    //是否强制更新
    public boolean isFoceUpdate(VersionItem version) {
        // Only updateType 1 counts as forced. A null version is neither an update nor forced.
        if (null != version && version.getUpdateType() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void gotoNextActivity() {
        // After an install or update, the guide pages the server gave come first.
        AdsGuideData guide = JsonUtils.fromJson(SettingsPreferences.getGuideAdurls(this), AdsGuideData.class);
        // Example: after an update with three guide items the guide opens. On a normal start, or
        // when the saved guide is null or its list is empty, the main activity opens.
        if (isUpdate && guide != null && StringUtils2.ListNotNull(guide.getGuideAdvList())) {
            gotoGuide(guide.getGuideAdvList());
        } else {
            gotoMain();
        }
        // Applied after the next activity has been started and this one finished, so the change
        // fades in and out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void gotoMain() {
        LauncherActivity.this.goToMainActivity(0);
        finish();
    }

    public void gotoGuide(ArrayList<AdGuideItem> pages) {
        // Image and link lists are filled in the same order so AdGuideActivity can pair them by
        // index. The extra keys must match the ones it reads.
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> linkUrls = new ArrayList<>();
        for (AdGuideItem page : pages) {
            urls.add(page.getImageUrl());
            linkUrls.add(page.getLinkUrl());
        }
        Intent intent = new Intent(this, AdGuideActivity.class);
        intent.putStringArrayListExtra("guide_urls", urls);
        intent.putStringArrayListExtra("guide_linkurls", linkUrls);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JsonParser.cancel(this);
    }
}

/*
 * Runs the app-update flow. getAppUpdateInfo asks the server for version data and, when a download
 * URL is present, fills and shows an UpdateDialog wired through UpdateActionListener. The user
 * then either downloads in place through ApkDownloader, with progress drawn in the dialog and the
 * package installed at the end, or passes the URL to DownAPKService. The downloading flag stops a
 * second in-place download from starting, and the downloaded file's path is kept in
 * SettingsPreferences for getApk. The differentDaysByMillisecond pair stores the time of the last
 * check to tell whether a new calendar day has begun.
 */
package com.valnonia.home.update;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melnotix.base.callback.BackHandler;
import com.melnotix.base.api.misc.MarketNewsApi;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.AppUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.ToastUtils;
import com.valnonia.home.R;
import com.valnonia.home.bean.AdsGuideData;
import com.valnonia.home.update.callback.FailureCallback;
import com.valnonia.home.update.down.ApkDownloadListener;
import com.valnonia.home.update.down.ApkDownloader;
import com.valnonia.home.update.down.DownAPKService;

import java.io.File;
import java.util.Date;

public final class UpdateManager {
    private BaseView host;
    Activity activity;

    /**
     * Set on the start and on every progress callback and cleared on finish or failure.
     * updateApkPresent reads it before starting a download.
     */
    boolean downloading;

    BackHandler successCallback;
    FailureCallback failureCallback;

    ApkDownloader downloader;

    //是否强制更新
    private boolean forceUpdate = false;

    final UpdateDialog updateDialog;
    UpdateApkListener apkListener;


    public UpdateManager(BaseView host, BackHandler successCallback, FailureCallback failureCallback, boolean forceUpdate) {
        this.host = host;
        this.activity = host.getActivity();
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        //apk 下载器
        downloader = new ApkDownloader(activity);
        updateDialog = new UpdateDialog(host, R.style.Dialog);


        // Clears the stored package path on construction, so getApk returns null until a later
        // download finishes.
        SettingsPreferences.setStringValue(activity, "zalllive_apk_path", "");

        this.forceUpdate = forceUpdate;
    }

    public final UpdateDialog getUpdateDialog() {
        return updateDialog;
    }


    /**
     * 是否显示更新对话框
     */
    public final boolean isUpdateDialogShow() {
        return updateDialog != null && updateDialog.isShowing();
    }

    /**
     * 对比日期差（天）
     */
    public final boolean differentDaysByMillisecond() {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads the stored time before overwriting it with now, so each call compares against the
        // previous call; a second call on the same day returns false.
        long startTime = SettingsPreferences.getStartTime(activity);
        Date date1 = new java.util.Date(startTime);
        Date date2 = new Date(currentTimeMillis);
        //保存最后一次检测更新时间
        SettingsPreferences.setStartTime(activity, System.currentTimeMillis());

        return compareDate(date1, date2);
    }

    /**
     * 对比日期差（天）
     */
    public static boolean differentDaysByMillisecond(Activity activity) {
        // Works like the instance method but needs no UpdateManager, and keeps the same order of
        // reading and then overwriting the stored time.
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = SettingsPreferences.getStartTime(activity);
        Date date1 = new java.util.Date(startTime);
        Date date2 = new Date(currentTimeMillis);
        //保存最后一次检测更新时间
        SettingsPreferences.setStartTime(activity, System.currentTimeMillis());

        return compareDate(date1, date2);
    }


    /**
     * 是否已跨天
     */
    public static boolean compareDate(Date date1, Date date2) {

        // Compares the year, then the month, then the day of the month, using Date's local-time
        // getters. For example, a last check on 3 May and a current time of 4 May give a day
        // difference of 1 and return true, while two times on 4 May return false.
        if (date2.getYear() - date1.getYear() > 0) {

            return true;

        }
        if (date2.getMonth() - date1.getMonth() > 0) {

            return true;

        }
        if (date2.getDate() - date1.getDate() > 0) {

            return true;

        } else {

            return false;

        }

    }


    /**
     * 向服务器获取相关信息
     */
    public final void getAppUpdateInfo() {


        ModelCallback<AdsGuideData> info = new ModelCallback<AdsGuideData>(new AdsGuideData(), host) {
            @Override
            public void onSuccess(final AdsGuideData response, int id) {
                // A missing version block or an empty download URL shows no dialog.
                if (response != null && response.getVersion() != null) {
                    String downloadUrl = response.getVersion().getUploadUrl();
                    //检测版本
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        String info = response.getVersion().getDescription();
                        // 增加更新类型
                        boolean updateType = response.getVersion().getUpdateType() == 1;
                        //需要更新
                        updateDialog.initStatus();
                        // Called right after initStatus, which clears any install or progress
                        // state a reused dialog kept from an earlier check.
                        updateDialog.setUpdateInfo(info, updateType);
                        //设置监听
                        updateDialog.setUpdataListener(new UpdateActionListener(UpdateManager.this, downloadUrl, response));
                        //显示更新框
                        updateDialog.show();
                    }
                    //安装包总大小
                    downloader.setTotalSize(response.getVersion().getTotalSize());

                }

                // successCallback runs on every success, with or without a dialog and even for a
                // null response; the total size above is passed on whenever version data exists,
                // even without a URL.
                if (successCallback != null) {
                    successCallback.succeedCallBack(response);
                }
            }

            @Override
            public void onError(String status, String errorMsg) {
                // Only the status code is passed to failureCallback; errorMsg goes no further than
                // the base callback.
                super.onError(status, errorMsg);
                if (failureCallback != null) {
                    failureCallback.failueCallBack(status);
                }
            }


        };
        info.setNeedDialog(false).setNeedToast(false);
        MarketNewsApi api = new MarketNewsApi(info);
        api.requestAdPic();
    }

    /**
     * 获取文件
     */
    public final File getApk() {
        // Returns null when no path is stored; the File is only built from the path, and the
        // file's existence is not checked.
        File file = null;
        try {
            String apkPath = SettingsPreferences.getStringValue(activity, "zalllive_apk_path");
            if (!TextUtils.isEmpty(apkPath)) {
                file = new File(apkPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return file;
    }

    /**
     * 下载弹窗安装
     */
    public final void updateApkPresent(final String url) {

        // A tap while a download is running only shows a toast and doesn't start another download.
        if (!downloading) {
            downloader.downloadApkFile(url, new ApkDownloadListener() {

                @Override
                public void onDownloadFinish(File result) {
                    LogUtils.d("文件下载完成" + result.getPath());
                    downloading = false;
                    // Installation starts as soon as the file arrives, and the dialog's update
                    // button also becomes an install button, so tapping it starts the install
                    // again.
                    AppUtils.installAPK(result, activity);
                    updateDialog.setIntallApkListenr(v -> AppUtils.installAPK(result, activity));
                    ToastUtils.toastShow(activity, "下载完成请点击安装！", R.drawable.tip_success_xhdip);
                    //保存下载APK路径

                    SettingsPreferences.setStringValue(activity, "zalllive_apk_path", result.getPath());
                }

                @Override
                public void onDownloadFail() {
                    // A failure only clears the flag and shows a toast; the dialog stays as it was
                    // last drawn.
                    downloading = false;
                    LogUtils.d("文件下载失败");
                    ToastUtils.toastShow(activity, "下载失败，请检查网络！", R.drawable.tip_fail_xhdip);
                }

                @Override
                public void onDpwnloadIng(int progress) {
                    LogUtils.d("%" + String.valueOf(progress));
                    // Also set here, so progress events keep the guard on even if no start event
                    // came first.
                    downloading = true;
                    updateDialog.updateProgress(progress);
                }

                @Override
                public void onDownloadStart() {
                    LogUtils.d("开始下载文件");
                    downloading = true;
                    ToastUtils.toastShow(activity, "开始下载文件！", R.drawable.tip_info_xhdip);
                }
            });
        } else {
            ToastUtils.toastShow(activity, "更新下载文件中...", R.drawable.tip_info_xhdip);
        }
    }

    /**
     * 后台更新APK
     */
    public final void updateApkBackgroud(String url) {
        // The background path only starts DownAPKService with the URL as the apk_url extra; the
        // downloading flag and the dialog play no part.
        Intent intent = new Intent(activity, DownAPKService.class);
        intent.putExtra("apk_url", url);
        activity.startService(intent);
    }


    /**
     * Must be set before the user taps background update or cancel for those choices to be
     * reported, since UpdateActionListener reads the field at click time.
     */
    public final void setOnUpdateApkListener(UpdateApkListener listener) {
        this.apkListener = listener;
    }

    /***
     *   更新监听
     */
    public interface UpdateApkListener {
        /**
         * 点击后台更新/取消更新
         */
        void update(AdsGuideData data);

        /**
         * 更新频率/1天内
         */
        void duringOneDay(AdsGuideData data);
    }
}

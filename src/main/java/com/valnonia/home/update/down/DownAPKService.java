/*
 * Each start command with a URL begins its own ApkDownloader download and increments a counter.
 * Finish and fail decrement it, and the service stops itself only when the counter reaches zero,
 * so a second request made during a running download keeps the service alive. Every download
 * updates the same notification id. Listener callbacks arrive on the main thread, as
 * onStartCommand does, so the counter is never touched from two threads.
 */
package com.valnonia.home.update.down;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.melnotix.base.utils.AppUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;

import java.io.File;

/**
 * 后台更新：下载 intent 中 "apk_url" 的安装包，进度显示在通知栏；下完记下文件路径
 * （UpdateManager.getApk 读的 "zalllive_apk_path"）并打开安装界面。所有下载结束后服务自行停止。
 */
public class DownAPKService extends Service {

    private static final String CHANNEL_ID = "apk_download";
    private static final int NOTIFICATION_ID = 0x0A9C;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;
    /**
     * 尚未结束的下载数
     */
    private int downloads;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on, so the channel is created only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "安装包下载", NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps each later progress update from sounding or vibrating again.
        notification = new NotificationCompat.Builder(this, CHANNEL_ID).setOnlyAlertOnce(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent != null ? intent.getStringExtra("apk_url") : null;
        if (TextUtils.isEmpty(url)) {
            // A command with a null intent or an empty URL stops the service only when no download
            // is running.
            if (downloads == 0) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        downloads++;
        new ApkDownloader(this).downloadApkFile(url, new ApkDownloadListener() {
            @Override
            public void onDownloadStart() {
                LogUtils.d("后台下载安装包");
                // onDownloadStart runs synchronously inside downloadApkFile, so the notification
                // appears before the request is queued.
                showProgress(0);
            }

            @Override
            public void onDpwnloadIng(int progress) {
                showProgress(progress);
            }

            @Override
            public void onDownloadFinish(File result) {
                LogUtils.d("后台下载完成" + result.getPath());
                // The path is stored before the installer opens, so other code can find the file
                // later.
                SettingsPreferences.setStringValue(DownAPKService.this, "zalllive_apk_path", result.getPath());
                notificationManager.cancel(NOTIFICATION_ID);
                AppUtils.installAPK(result, DownAPKService.this);
                finished();
            }

            @Override
            public void onDownloadFail() {
                // Replaces the progress notification with an error that can be dismissed:
                // setProgress(0, 0, false) hides the bar, and setOngoing(false) lets the user
                // swipe it away.
                notification.setSmallIcon(android.R.drawable.stat_notify_error)
                        .setContentTitle("新版本下载失败")
                        .setContentText("请检查网络后重试")
                        .setProgress(0, 0, false)
                        .setOngoing(false);
                notificationManager.notify(NOTIFICATION_ID, notification.build());
                finished();
            }
        });
        return START_NOT_STICKY;
    }

    private void showProgress(int progress) {
        notification.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setProgress(100, progress, false)
                .setContentText(progress + "%")
                .setOngoing(true);
        notificationManager.notify(NOTIFICATION_ID, notification.build());
    }

    private void finished() {
        // Decrements before comparing: with two downloads, the first to end leaves 1, and the
        // second reaches 0 and stops the service.
        if (--downloads == 0) {
            stopSelf();
        }
    }
}

/*
 * Each downloadApkFile call starts one asynchronous request on a shared client. onDownloadStart
 * runs directly on the caller's thread before the request is queued. The body is streamed on
 * OkHttp's thread into a unique temp file, and progress is posted to the main thread. The temp
 * file takes the fixed apk name only when it is complete. Any network or file failure deletes the
 * partial file and posts onDownloadFail.
 */
package com.valnonia.home.update.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melnotix.base.utils.DiskCacheHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 下载安装包到缓存目录 apk/valnonia.apk，进度与结果在主线程交给 ApkDownloadListener。
 * 先写入同目录的临时文件，下完再改名，同时进行的两次下载（弹窗下载与后台下载）互不覆盖写一半的文件。
 */
public final class ApkDownloader {

    /**
     * One client shared by all instances, so connections and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Carries every listener call except onDownloadStart onto the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * 服务端给出的安装包大小，应答不带 Content-Length 时用它算进度
     */
    private long totalSize;

    public ApkDownloader(Context context) {
        // Keeps the application context, so a downloader that outlives an activity does not hold
        // that activity.
        this.context = context.getApplicationContext();
    }

    /**
     * totalSize is read in onResponse, so it only needs to be set before the response arrives.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void downloadApkFile(String url, final ApkDownloadListener listener) {
        final File dir = new File(DiskCacheHelper.getDiskCacheDir(context, "apk"));
        listener.onDownloadStart();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                fail(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = null;
                // The try-with-resources closes the body on every path, including the exception
                // thrown for an error code.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("apk download failed, response's code is : " + response.code());
                    }
                    // contentLength is -1 when unknown; the size from setTotalSize is then used.
                    // If that is also 0, no progress is reported.
                    long total = body.contentLength() > 0 ? body.contentLength() : totalSize;
                    dir.mkdirs();
                    // Each download gets its own file name in the target directory, so the rename
                    // stays within one directory.
                    part = File.createTempFile("valnonia", ".part", dir);
                    long done = 0;
                    int reported = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // 百分比变了才报告，一次下载最多报告 101 次
                            final int progress = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                            // With total 5,000,000 and done 1,250,000, the percent is 25. done*100
                            // is a long, and min caps the value at 100 if the body runs past the
                            // expected total.
                            if (total > 0 && progress != reported) {
                                reported = progress;
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // progress is a new final value on each pass, so each
                                        // posted task reports its own number.
                                        listener.onDpwnloadIng(progress);
                                    }
                                });
                            }
                        }
                    }
                    final File apk = new File(dir, "valnonia.apk");
                    // If the rename fails, the catch deletes the complete temp file and the
                    // download counts as failed.
                    if (!part.renameTo(apk)) {
                        throw new IOException("can't move " + part + " to " + apk);
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFinish(apk);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // part is still null when the failure came before the temp file existed, for
                    // example on an HTTP error code.
                    if (part != null) {
                        part.delete();
                    }
                    fail(listener);
                }
            }
        });
    }

    private static void fail(final ApkDownloadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFail();
            }
        });
    }
}

/*
 * One download calls these in order: start, any number of progress calls, then exactly one of
 * finish or fail.
 */
package com.valnonia.home.update.down;

import java.io.File;

/**
 * 安装包下载的进度回调，均在主线程调用。
 */
public interface ApkDownloadListener {

    void onDownloadStart();

    /**
     * @param progress 已下载的百分比 0-100
     */
    void onDpwnloadIng(int progress);

    void onDownloadFinish(File result);

    void onDownloadFail();
}

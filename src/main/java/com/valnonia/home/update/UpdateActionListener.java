/*
 * Connects the update dialog's three buttons to an UpdateManager, carrying the download URL and
 * the server response behind the dialog. Updating now only starts the download inside the dialog.
 * Background update and cancel also pass the response to the manager's apkListener, when one is
 * set.
 */
package com.valnonia.home.update;

import com.melnotix.base.api.misc.JsonParser;
import com.valnonia.home.bean.AdsGuideData;

final class UpdateActionListener implements UpdateDialog.UpdateDialogListener {
    final UpdateManager manager;
    final String url;
    final AdsGuideData data;

    UpdateActionListener(UpdateManager manager, String url, AdsGuideData data) {
        this.manager = manager;
        this.url = url;
        this.data = data;
    }

    @Override
    public void updatePresent() {
        manager.updateApkPresent(url);
    }

    @Override
    public void updateBackgroud() {
        manager.updateApkBackgroud(url);
        if (manager.apkListener != null) {
            manager.apkListener.update(data);
        }
    }

    @Override
    public void cancleupdate() {
        JsonParser.cancel(manager.activity);
        if (manager.apkListener != null) {
            manager.apkListener.update(data);
        }
    }
}

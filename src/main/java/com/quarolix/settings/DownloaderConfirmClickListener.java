/*
 * Runs when the user chooses to open an uninstalled downloader's page. It builds a non-silent
 * DownloadRequest, titled with the downloader's name and pointing at its configured target page,
 * and opens it through the downloader settings fragment. It then closes the dialog.
 */
package com.quarolix.settings;

import android.view.View;

import com.quarolix.browser.webview.DownloadRequest;
import com.quarolix.gson.model.DownloaderConfig;
import com.z28j.mango.view.dialog.AlertDialog;

class DownloaderConfirmClickListener implements View.OnClickListener {

    final DownloaderItemClickListener owner;
    final DownloaderConfig config;
    final AlertDialog dialog;

    DownloaderConfirmClickListener(DownloaderItemClickListener owner, DownloaderConfig config, AlertDialog dialog) {
        this.owner = owner;
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // open the downloader's target page
        DownloadRequest request = new DownloadRequest();
        request.setTargetPage(config.targetPage);
        request.setTitle(config.downloaderName);
        request.setSilent(false);
        owner.fragment.openPage(request);
        // close dialog now
        dialog.dismiss();
    }

}

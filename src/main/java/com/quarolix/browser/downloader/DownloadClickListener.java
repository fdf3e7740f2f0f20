/*
 * Starts the download for the dialog's current values when its button is tapped, then closes the
 * dialog. The selected downloader setting decides whether the system downloader or the built-in
 * engine gets it. The engine's target path comes from the item stored on the dialog if there is
 * one, else from the title, else it is left null.
 */
package com.quarolix.browser.downloader;

import android.text.TextUtils;
import android.view.View;

import com.quarolix.download.engine.DownloadEngine;
import com.quarolix.system.SystemDownloader;
import com.z28j.mango.util.StringUtils;

/**
 * Hands the download to the system downloader when it is selected, otherwise to the built-in one.
 */
class DownloadClickListener implements View.OnClickListener {
    final DownloadDialog owner;
    DownloadClickListener(DownloadDialog downloadDialog) {
        owner = downloadDialog;
    }
    @Override
    public void onClick(View v) {
        if (StringUtils.isEqual(com.quarolix.support.DownloaderManager.getSelectedDownloader(), "SYSTEM")) {
            SystemDownloader.getInstance().download(owner.url, owner.fileName, owner.title, owner.source, owner.extra);
        } else {
            // owner.item is set by DownloadReadyCallback when the lookup started in
            // DownloadDialog.show reports back. Until then it is null and the path is built from
            // the title.
            if (owner.item == null) {
                if (!TextUtils.isEmpty(owner.title)) {
                    String path = ImageDownloadTask.getUniqueFileName(owner.title);
                    DownloadEngine.getInstance().startDownload(owner.url, path, owner.source, owner.extra);
                } else {
                    DownloadEngine.getInstance().startDownload(owner.url, null, owner.source, owner.extra);
                }

            } else {
                DownloadEngine.getInstance().startDownload(owner.url, owner.item.getLocalFile().getAbsolutePath(), owner.source, owner.extra);
            }
        }
        owner.dismiss();
    }
}

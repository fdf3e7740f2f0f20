/*
 * Receives the looked-up item for a DownloadDialog, stores it on the dialog, and hands a
 * UiRefreshTask to TaskRunner to redraw it. Data-change notices are ignored.
 */
package com.quarolix.browser.downloader;

import com.z28j.mango.task.TaskRunner;

class DownloadReadyCallback implements DownloadItemCallback {
    final DownloadDialog owner;

    DownloadReadyCallback(DownloadDialog downloadDialog) {
        owner = downloadDialog;
    }

    @Override
    public void onItemChanged(DownloadItem item) {
        owner.item = item;
        TaskRunner.execute(owner.resourceHolder, new UiRefreshTask(this, null));
    }

    @Override
    public void onDataChanged() {
    }
}

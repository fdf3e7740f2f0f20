/*
 * Refreshes the download list through DownloadRecordManager.refreshList on both service connect
 * and disconnect, and does nothing once the list fragment is gone. setListFragment registers it
 * only once.
 */
package com.quarolix.download.manager;

import com.liulishuo.filedownloader.FileDownloadConnectListener;

/**
 * Row states come from the download service, so the list is shown again when it connects or goes.
 */
class ServiceConnectListener extends FileDownloadConnectListener {
    final DownloadRecordManager manager;

    ServiceConnectListener(DownloadRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void connected() {
        manager.refreshList();
    }

    @Override
    public void disconnected() {
        manager.refreshList();
    }
}

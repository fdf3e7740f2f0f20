/*
 * Calls the dialog's refreshViews when TaskRunner delivers its result; the result object itself is
 * ignored.
 */
package com.quarolix.browser.downloader;

import com.z28j.mango.task.ResultCallback;

class UiRefreshTask extends ResultCallback {
    final DownloadReadyCallback host;

    UiRefreshTask(DownloadReadyCallback downloadReadyCallback, Object object) {
        super(object);
        host = downloadReadyCallback;
    }

    @Override
    public void onResult(Object object) {
        host.owner.refreshViews();
    }
}

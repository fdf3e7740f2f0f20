package com.quarolix.browser.downloader;

import com.z28j.mango.task.ParamTask;

class UiRefreshTask extends ParamTask {
    final DownloadReadyCallback host;

    UiRefreshTask(DownloadReadyCallback downloadReadyCallback, Object object) {
        super(object);
        host = downloadReadyCallback;
    }

    @Override
    public void onRun(Object object) {
        host.owner.refreshViews();
    }
}

/*
 * Opens a new DownloaderSettingFragment page each time the downloader row on the download settings
 * page is tapped.
 */
package com.quarolix.settings;

import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionCallback;

class OpenDownloaderSettingCallback implements ActionCallback {

    final DownloadSettingFragment fragment;

    OpenDownloaderSettingCallback(DownloadSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        PageFragment page = new DownloaderSettingFragment();
        fragment.openPage(page);
    }

}

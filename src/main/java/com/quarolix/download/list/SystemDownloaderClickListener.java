/*
 * Click handler for the downloader row when the system downloader is selected; it calls
 * ChannelInfo.showSystemDownloader.
 */
package com.quarolix.download.list;

import android.view.View;

import com.z28j.mango.util.ChannelInfo;

class SystemDownloaderClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    SystemDownloaderClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChannelInfo.showSystemDownloader();
    }
}

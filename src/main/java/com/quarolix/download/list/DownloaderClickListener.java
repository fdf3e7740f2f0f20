/*
 * Click handler for the downloader row when a non-system downloader is selected; it passes the
 * selected key, stored as packageName, to ChannelInfo.showDownloader.
 */
package com.quarolix.download.list;

import android.view.View;

import com.z28j.mango.util.ChannelInfo;

class DownloaderClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;
    final String packageName;

    DownloaderClickListener(DownloadListFragment fragment,
                                   String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        ChannelInfo.showDownloader(packageName);
    }
}

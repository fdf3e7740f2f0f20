/*
 * Events a download reports; DownloadTask calls them from its run method, and DownloadManager
 * implements them to persist and forward.
 */
package com.quarolix.browser.downloader;

public interface DownloadListener {
    void onStateChanged(DownloadItem downloadItem);
    void onError(DownloadItem downloadItem, int errorType);
    void onSpeed(DownloadItem item, long speed);
    void onStart(DownloadItem downloadItem);
    void onComplete(DownloadItem downloadItem);
    void onFailed(DownloadItem item);
};

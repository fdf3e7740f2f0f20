/*
 * Builds a DownloadManager request for a link, adding the cookie and referer headers when present,
 * and enqueues it. The system service then downloads the file and shows the notification; this
 * class only supplies the name.
 */
package com.quarolix.system;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.quarolix.browser.downloader.ImageDownloadTask;
import com.z28j.mango.util.ActivityHolder;

/**
 * Hands a download to Android's DownloadManager, saved in the public Downloads folder.
 */
public class SystemDownloader {
    private static SystemDownloader instance;

    /**
     * Synchronized lazy creation, so parallel first calls still share one instance.
     */
    public static synchronized SystemDownloader getInstance() {
        if (instance == null) {
            instance = new SystemDownloader();
        }
        return instance;
    }

    /**
     * The file is named by title, else from the url and fileName as DownloadDialog resolves it.
     * cookie and referer (the page url) are sent as the Cookie and Referer headers.
     */
    public void download(String url, String fileName, String title, String cookie, String referer) {
        // A non-empty title wins, so download(url, null, "a.jpg", ...) saves as a.jpg without
        // consulting resolveFileName.
        String name = !TextUtils.isEmpty(title) ? title : ImageDownloadTask.resolveFileName(url, fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (!TextUtils.isEmpty(cookie)) {
            request.addRequestHeader("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(referer)) {
            request.addRequestHeader("Referer", referer);
        }
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The same name serves as both the notification title and the file name in the public
        // Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) ActivityHolder.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id that enqueue returns is dropped, so this class can't follow or cancel the
        // download later.
        manager.enqueue(request);
    }
}

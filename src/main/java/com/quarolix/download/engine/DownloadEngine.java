/*
 * Starts downloads through FileDownloader. startDownload picks a path when none is given and gets
 * or adds the matching DownloadRecord. It builds a task on the record's URL and path, with the
 * record manager's current listener and optional Cookie and Referer headers. It then registers the
 * task with DownloadRecordManager and starts it.
 */
package com.quarolix.download.engine;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.quarolix.browser.downloader.ImageDownloadTask;
import com.quarolix.download.manager.DownloadRecord;
import com.quarolix.download.manager.DownloadRecordManager;

/**
 * The built-in downloader: adds the download to the record list and starts its task.
 */
public class DownloadEngine {
    private static DownloadEngine instance;

    /**
     * Created lazily; synchronized so two threads cannot create two instances.
     */
    public static synchronized DownloadEngine getInstance() {
        if (instance == null) {
            instance = new DownloadEngine();
        }
        return instance;
    }

    /**
     * A null path saves under the name taken from the url in the download folder. cookie and
     * referer (the page url) are sent as the Cookie and Referer headers.
     */
    public void startDownload(String url, String path, String cookie, String referer) {
        if (path == null) {
            path = ImageDownloadTask.getUniqueFileName(ImageDownloadTask.resolveFileName(url, null));
        }
        DownloadRecord record = DownloadRecordManager.getInstance().addRecord(url, path);
        // Progress is reported up to 100 times per task. The listener is whatever the manager
        // holds, which is null when none has been set.
        BaseDownloadTask task = FileDownloader.getImpl().create(record.getUrl()).setPath(record.getPath())
                .setCallbackProgressTimes(100).setListener(DownloadRecordManager.getInstance().getListener());
        if (!TextUtils.isEmpty(cookie)) {
            task.addHeader("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(referer)) {
            task.addHeader("Referer", referer);
        }
        // Registered before start, so bindHolder and setDownloadListener can reach the task from
        // its first callback on.
        DownloadRecordManager.getInstance().addTask(task);
        task.start();
    }
}

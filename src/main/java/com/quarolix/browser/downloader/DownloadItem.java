/*
 * Wraps a DownloadFile database record with the runtime state of one download: the local File, a
 * cached name and icon, the downloaded byte count, the speed and a stopped flag. URL, MIME type,
 * total size and file path are read from and written to the record, so DownloadManager persists
 * changes by updating it. DownloadTask switches the state with markRunning and markStopped and
 * feeds in byte counts and speed while it runs.
 */
package com.quarolix.browser.downloader;

import com.quarolix.db.dao.DownloadFile;
import com.quarolix.support.FileIconResolver;

import java.io.File;

public class DownloadItem {
    private File localFile;
    private String name;
    private DownloadFile record;
    private long sampleTime = -1;
    private long  lastDownloaded = 0L;
    /**
     * Stays true when the record has no file path; otherwise it is true only for an existing
     * regular file.
     */
    private boolean fileExists = true;
    private int iconRes = -1;
    private long downloadedSize = 0L;
    /**
     * Starts true, so getDownloadedSize reads the size from disk until a task calls markRunning.
     */
    private boolean stopped = true;
    private long speed = 0L;

    public DownloadItem(DownloadFile record) {
        bind(record);
    }

    public String getUrl() {
        return this.record.getUrl();
    }

    public void setTotalSize(long size) {
        record.setTotal_size(size);
    }

    public void bind(DownloadFile record) {
        this.record = record;
        if (this.record.getFile() != null) {
            localFile = new File(this.record.getFile());
            fileExists = localFile.exists() && localFile.isFile();
        }
    }

    public void setMime(String mime) {
        record.setMime(mime);
    }

    public DownloadFile getRecord() {
        return record;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setFilePath(String filePath) {
        if (filePath != null) {
            record.setFile(filePath);
            localFile = new File(filePath);
            fileExists = localFile.exists() && localFile.isFile();
        }
        // Cleared even for a null path, so getFileName recomputes it from localFile on the next
        // call.
        name = null;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getFilePath() {
        return record.getFile();
    }

    public String getMime(){
        return record.getMime();
    }

    public long getTotalSize() {
        return record.getTotal_size();
    }

    public long getDownloadedSize() {
        // While stopped, the count comes from disk: the finished file's length if that file
        // exists, else the length of its .download partial file, else the last stored value. While
        // running, the value set by DownloadTask is returned unchanged.
        if (isStopped()) {
            if (localFile != null) {

                if (localFile.exists()) {
                    downloadedSize = localFile.length();
                } else {
                    File partialFile = new File(localFile.getAbsolutePath() + ".download");
                    if (partialFile.exists() && partialFile.isFile()) {
                        downloadedSize = partialFile.length();
                    }
                }
            }
        }
        return downloadedSize;
    }


    public boolean isStopped() {
        return stopped;
    }

    public void markRunning() {
        stopped = false;
    }

    public void markStopped() {
        speed = 0;
        stopped = true;
    }

    public String getFileName() {
        if (name == null) {
            if (localFile != null) {
                name = localFile.getName();
            }
        }
        return name;
    }
    public long getSpeed(){
        return speed;
    }

    public int getIconRes() {
        // Resolved once and then cached; refreshIconRes forces a new lookup, as
        // DownloadManager.onComplete does.
        if(iconRes<0){
            iconRes = FileIconResolver.getFileIconRes(localFile);
        }
        return iconRes;
    }

    public void refreshIconRes()  {
        iconRes = FileIconResolver.getFileIconRes(localFile);
    }
}

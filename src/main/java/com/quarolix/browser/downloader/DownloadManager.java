/*
 * Keeps one DownloadManager that loads download records from the greenDAO database, starts and
 * resumes downloads, and relays their events. resumeItem runs a DownloadTask on a pool of three
 * threads with this manager as its listener. The manager saves the record on state changes,
 * forwards every event to the single listener set by setListener, and on completion may install a
 * finished APK. addDownload instead runs an ImageDownloadTask on a new thread for a callback.
 * getItems builds its list from the database once, and afterwards only removeItem changes it.
 */
package com.quarolix.browser.downloader;

import com.quarolix.browser.MainConstants;
import com.quarolix.db.dao.DownloadFile;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.support.DatabaseHolder;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.protocol.Protocol;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Download manager, load/save download data from/to database
 */
public class DownloadManager implements DownloadListener {
    private static final String downloadDir =  MainConstants.rootDir + "/DOWNLOAD";
    public static DownloadManager instance;
    /**
     * At most three DownloadTasks run at once; further resumes wait in the pool's queue.
     */
    ExecutorService executor = Executors.newFixedThreadPool(3);
    private DownloadListener listener;
    private ArrayList<DownloadItem> items = null;

    public static DownloadManager getInstance() {
        // Creating the instance also registers the "https" protocol globally for
        // commons-httpclient, so later HttpClient instances in DownloadTask use HttpsSocketFactory
        // for https URLs.
        if (instance == null) {
            instance = new DownloadManager();
            instance.registerHttps();
        }
        return instance;
    }

    private void updateRecord(com.quarolix.db.dao.DownloadFile record) {
        if(record!=null){
            DatabaseHolder.getDaoSession().getDownloadFileDao().update(record);
        }
    }

    private List<DownloadFile> loadRecords() {
        QueryBuilder<DownloadFile> queryBuilder = DatabaseHolder.getDaoSession().getDownloadFileDao().queryBuilder();
        // Newest download first, by start time.
        queryBuilder.orderDesc(com.quarolix.db.dao.DownloadFileDao.Properties.Start_time);
        return queryBuilder.list();
    }

    /**
     * Register HTTPS, on sockets whose certificate must match the host
     */
    private void registerHttps() {
        Protocol https = new Protocol("https", new HttpsSocketFactory(), 443);
        Protocol.registerProtocol("https", https);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStateChanged(DownloadItem downloadItem) {
        // Writes the record back so changes DownloadTask made through the item, such as total
        // size, MIME type and file path, are stored.
        if (downloadItem != null && downloadItem.getRecord() != null) {
            updateRecord(downloadItem.getRecord());
        }
        if (listener != null) {
            listener.onStateChanged(downloadItem);
        }
    }

    @Override
    public void onError(DownloadItem downloadItem,int errorType) {
        if (listener != null) {
            listener.onError(downloadItem,errorType);
        }
    }

    @Override
    public void onSpeed(DownloadItem item, long speed){
        if(listener!=null){
            listener.onSpeed(item,speed);
        }
    }

    public void deleteRecord(com.quarolix.db.dao.DownloadFile record){
        DatabaseHolder.getDaoSession().getDownloadFileDao().delete(record);
    }

    /**
     * Runs an ImageDownloadTask for the URL on a new thread; the callback receives its result.
     */
    public void addDownload(String url, DownloadItemCallback callback) {
        // The record carries only the URL, 0L and the current time. Nothing here inserts it into
        // the database or adds the item to items.
        DownloadFile record = new DownloadFile(null, null, url, 0L, System.currentTimeMillis(), null);
        DownloadItem item = new DownloadItem(record);
        ImageDownloadTask task = new ImageDownloadTask(item);
        task.setCallback(callback);
        new Thread(task).start();
    }

    public List<DownloadItem> getItems() {
        // Built from the database on the first call only. Later calls return the same list.
        if (items == null) {
            items = new ArrayList<DownloadItem>();
            List<com.quarolix.db.dao.DownloadFile> records = loadRecords();
            if (records != null) {
                for (com.quarolix.db.dao.DownloadFile record : records) {
                    items.add(new DownloadItem(record));
                }
            }
        }
        return items;
    }

    @Override
    public void onStart(DownloadItem downloadItem) {
        if (listener != null) {
            listener.onStart(downloadItem);
        }
    }

    @Override
    public void onComplete(DownloadItem downloadItem) {
        // Runs before the listener check, so the icon reflects the finished file even with no
        // listener set.
        downloadItem.refreshIconRes();
        if (listener != null) {
            listener.onComplete(downloadItem);
            String name = downloadItem.getFileName();
            // Installing needs a listener, a name ending in .apk and a positive total that was
            // fully downloaded. For example, 5,000,000 of 5,000,000 bytes passes, while a total of
            // 0 never does.
            if (name != null && name.endsWith(".apk") && downloadItem.getDownloadedSize() >= downloadItem.getTotalSize() && downloadItem.getTotalSize()>0){
                if(BrowserSettings.isInstallApkAutomatically()){
                    File file = downloadItem.getLocalFile();
                    if(file!=null && file.exists()){
                        ApkUtil.install(ActivityHolder.getContext(), file);
                    }
                }

            }
        }
    }

    @Override
    public void onFailed(DownloadItem item) {
        if (listener != null) {
            listener.onFailed(item);
        }
    }

    public void removeItem(DownloadItem item){
        // The database row is deleted even when items has not been loaded yet.
        deleteRecord(item.getRecord());
        if(items!=null){
            this.items.remove(item);
        }
    }

    public void resumeItem(DownloadItem item){
        // A running item is ignored, so this method never gives one item a second task while it
        // runs.
        if(item.isStopped()){
            DownloadTask task = new DownloadTask(item);
            task.setListener(this);
            executor.execute(task);
        }
    }
}

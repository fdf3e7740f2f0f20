/*
 * Keeps download state for the app. Records load from the database on first use, newest start time
 * first, and addRecord puts new ones at index 0 to keep that order. Running tasks are kept by task
 * id, so a new listener or row holder can be attached to them later. The list fragment is held
 * weakly and is refreshed when a record is added and when the service connects or disconnects.
 */
package com.quarolix.download.manager;

import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.quarolix.db.dao.DownloadFile;
import com.quarolix.db.dao.DownloadFileDao;
import com.quarolix.download.list.DownloadListFragment;
import com.quarolix.support.DatabaseHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Download records (newest first, stored in the DownloadFile table), the running tasks by id and
 * the status listener of the open download list.
 */
public class DownloadRecordManager {
    private static DownloadRecordManager instance;

    private List<DownloadRecord> records;
    /**
     * Keyed by task id. Entries leave only through deleteRecord or unbindHolder.
     */
    private final SparseArray<BaseDownloadTask> tasks = new SparseArray<BaseDownloadTask>();
    private FileDownloadSampleListener downloadListener;
    /**
     * Held weakly so a closed list page can be collected; refreshList then does nothing.
     */
    private WeakReference<DownloadListFragment> listFragment;
    private FileDownloadConnectListener connectListener;

    public static synchronized DownloadRecordManager getInstance() {
        if (instance == null) {
            instance = new DownloadRecordManager();
        }
        return instance;
    }

    /**
     * Loaded once. After that, addRecord and deleteRecord keep this list and the table in step.
     */
    private synchronized List<DownloadRecord> getRecords() {
        if (records == null) {
            records = new ArrayList<DownloadRecord>();
            List<DownloadFile> files = DatabaseHolder.getDaoSession().getDownloadFileDao().queryBuilder()
                    .orderDesc(DownloadFileDao.Properties.Start_time).list();
            for (DownloadFile file : files) {
                records.add(new DownloadRecord(file));
            }
        }
        return records;
    }

    /**
     * Binds the download service if needed; the list is refreshed when the connection changes.
     */
    public void setListFragment(WeakReference<DownloadListFragment> fragment) {
        this.listFragment = fragment;
        // The connect listener is added only once, however often a fragment is set.
        if (connectListener == null) {
            connectListener = new ServiceConnectListener(this);
            FileDownloader.getImpl().addServiceConnectListener(connectListener);
        }
        // The service is bound only when it is not already connected; ServiceConnectListener
        // refreshes the list once it connects.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
        }
    }

    void refreshList() {
        DownloadListFragment fragment = listFragment != null ? listFragment.get() : null;
        if (fragment != null) {
            fragment.refreshList();
        }
    }

    /**
     * Tasks already running report to the new listener too; null drops their callbacks.
     */
    public void setDownloadListener(FileDownloadSampleListener listener) {
        this.downloadListener = listener;
        // Every registered task is pointed at the new listener; three running tasks all switch at
        // once.
        for (int i = 0; i < tasks.size(); i++) {
            tasks.valueAt(i).setListener(listener);
        }
    }

    public FileDownloadSampleListener getListener() {
        return downloadListener;
    }

    public DownloadRecord getRecord(int position) {
        List<DownloadRecord> list = getRecords();
        // Out-of-range positions return null rather than throwing.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    public int getCount() {
        return getRecords().size();
    }

    /**
     * Returns the record of this url and path, adding it as the newest one when it is new.
     */
    public DownloadRecord addRecord(String url, String path) {
        // Uses the same id formula as DownloadRecord, so a repeated URL and path pair returns its
        // existing row instead of adding a second one.
        int id = FileDownloadUtils.generateId(url, path);
        List<DownloadRecord> list = getRecords();
        for (DownloadRecord record : list) {
            if (record.getId() == id) {
                return record;
            }
        }
        // Inserted into the table first, then added at index 0 of the in-memory list, the newest
        // position.
        DownloadFile file = new DownloadFile(null, path, url, 0L, System.currentTimeMillis(), null);
        DatabaseHolder.getDaoSession().getDownloadFileDao().insert(file);
        DownloadRecord record = new DownloadRecord(file);
        list.add(0, record);
        refreshList();
        return record;
    }

    /**
     * Stops the download and removes its file, its temp file and the record. Returns false, keeping
     * the record, when the file can't be deleted.
     */
    public boolean deleteRecord(DownloadRecord record) {
        // The task is cleared and untracked first, so this has happened even when the file delete
        // below fails.
        FileDownloader.getImpl().clear(record.getId(), record.getPath());
        tasks.remove(record.getId());
        File temp = new File(FileDownloadUtils.getTempPath(record.getPath()));
        // The temp file's delete result is not checked; only the final file decides the return
        // value.
        if (temp.exists()) {
            temp.delete();
        }
        File file = new File(record.getPath());
        if (file.exists() && !file.delete()) {
            return false;
        }
        // The row and the list entry are removed only after the file is gone or never existed.
        DatabaseHolder.getDaoSession().getDownloadFileDao().delete(record.file);
        getRecords().remove(record);
        return true;
    }

    public void addTask(BaseDownloadTask task) {
        // A task with the same id replaces the earlier one.
        tasks.put(task.getId(), task);
    }

    /**
     * The holder becomes the tag of the running task with this id, so its callbacks reach the row.
     */
    public void bindHolder(int id, Object holder) {
        BaseDownloadTask task = tasks.get(id);
        if (task != null) {
            // Does nothing when no registered task has this id.
            task.setTag(holder);
        }
    }

    public void unbindHolder(int id) {
        // Only removes the task from the registered set, so later listener changes skip it.
        // Nothing here stops the task.
        tasks.remove(id);
    }

    public boolean isServiceConnected() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getSoFarBytes(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public long getTotalBytes(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public boolean isCompleted(int status) {
        return status == FileDownloadStatus.completed;
    }
}

/*
 * Receives FileDownloader task callbacks and mirrors each state change on the row holder stored as
 * the task's tag. findHolder returns that holder only while its id still equals the task's id, so
 * a recycled holder now bound to another record is left alone. completed, error and paused also
 * unbind the holder from DownloadRecordManager. pending, connected, started and progress keep it
 * bound and show the task's speed.
 */
package com.quarolix.download.list;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.quarolix.download.manager.DownloadRecordManager;

class DownloadTaskListener extends FileDownloadSampleListener {
    final DownloadAdapter adapter;

    DownloadTaskListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Example: task 7's tag is a holder that scrolling rebound to record 9; 9 differs from 7, so
     * null is returned and the callback changes no view.
     */
    private DownloadViewHolder findHolder(BaseDownloadTask task) {
        DownloadViewHolder holder = (DownloadViewHolder) task.getTag();
        if (holder != null && holder.id == task.getId()) {
            return holder;
        }
        return null;
    }

    @Override
    public void completed(BaseDownloadTask task) {
        super.completed(task);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
            // The task's total bytes become the final size shown, and the row switches to its
            // finished, stopped state.
            holder.setFinished(task.getTotalBytes());
            DownloadRecordManager.getInstance().unbindHolder(task.getId());
        }
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
            holder.setStatusWithSpeed(FileDownloadStatus.pending, soFarBytes, totalBytes, task.getSpeed());
        }
    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
        	holder.setStatusWithSpeed(FileDownloadStatus.connected, soFarBytes, totalBytes, task.getSpeed());
        }
    }

    @Override
    public void error(BaseDownloadTask task, Throwable ex) {
        super.error(task, ex);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
            // This callback has no byte arguments, so the counts come from the task; the row
            // becomes stopped, so its button can start the download again.
            holder.setStatus(FileDownloadStatus.error, task.getSoFarBytes(), task.getTotalBytes());
            DownloadRecordManager.getInstance().unbindHolder(task.getId());
        }
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
            holder.setStatusWithSpeed(FileDownloadStatus.progress, soFarBytes, totalBytes, task.getSpeed());
        }
    }

    @Override
    public void started(BaseDownloadTask task) {
        super.started(task);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
        	holder.setStatusWithSpeed(FileDownloadStatus.started, task.getSoFarBytes(), task.getTotalBytes(), task.getSpeed());
        }
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
        	// A paused row becomes stopped, so the next button click creates and starts a new task
        	// instead of pausing.
        	holder.setStatus(FileDownloadStatus.paused, soFarBytes, totalBytes);
            DownloadRecordManager.getInstance().unbindHolder(task.getId());
        }
    }
}

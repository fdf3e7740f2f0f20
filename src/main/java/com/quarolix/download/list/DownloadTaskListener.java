package com.quarolix.download.list;

import com.quarolix.download.DownloadTask;
import com.quarolix.download.manager.DownloadRecordManager;
import com.quarolix.download.manager.DownloadStatusListener;

/**
 * Turns download task callbacks into row updates. Each callback runs the base class handling
 * before touching the UI.
 */
class DownloadTaskListener extends DownloadStatusListener {
    final DownloadAdapter adapter;

    DownloadTaskListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A recycled holder may now show another record, so the id check drops updates for a row it no
     * longer shows. Returns null when the task carries no holder.
     */
    private DownloadViewHolder findHolder(DownloadTask task) {
        DownloadViewHolder holder = (DownloadViewHolder) task.getTag();
        if (holder != null && holder.id == task.getId()) {
            return holder;
        }
        return null;
    }

    @Override
    public void completed(DownloadTask task) {
        super.completed(task);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
            holder.setFinished(task.getTotalBytes());
            DownloadRecordManager.getInstance().unbindHolder(task.getId());
        }
    }

    @Override
    public void pending(DownloadTask task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
            holder.setStatusWithSpeed(1, soFarBytes, totalBytes, task.getSpeed());
        }
    }

    @Override
    public void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
        	holder.setStatusWithSpeed(2, soFarBytes, totalBytes, task.getSpeed());
        }
    }

    @Override
    public void error(DownloadTask task, Throwable ex) {
        super.error(task, ex);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
            // -1 is the error status. setStatus marks the row stopped, so a button tap restarts
            // the download.
            holder.setStatus(-1, task.getSoFarBytes(), task.getTotalBytes());
            DownloadRecordManager.getInstance().unbindHolder(task.getId());
        }
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
            holder.setStatusWithSpeed(3, soFarBytes, totalBytes, task.getSpeed());
        }
    }

    @Override
    public void started(DownloadTask task) {
        super.started(task);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
        	holder.setStatusWithSpeed(6, task.getSoFarBytes(), task.getTotalBytes(), task.getSpeed());
        }
    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
        DownloadViewHolder holder = findHolder(task);
        if (holder != null) {
        	// -2 is the paused status; the row becomes stopped and restartable.
        	holder.setStatus(-2, soFarBytes, totalBytes);
            DownloadRecordManager.getInstance().unbindHolder(task.getId());
        }
    }
}

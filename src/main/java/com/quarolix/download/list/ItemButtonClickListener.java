/*
 * Click handler shared by every row's progress button that toggles the download. A stopped row
 * gets a new FileDownloader task for its record's URL and path, and a running row is paused by its
 * id.
 */
package com.quarolix.download.list;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.quarolix.download.manager.DownloadRecord;
import com.quarolix.download.manager.DownloadRecordManager;

class ItemButtonClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;

    ItemButtonClickListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj != null) {
            DownloadViewHolder holder = (DownloadViewHolder) obj;
            // Finished rows have a hidden button, so clicks on them do nothing.
            if (holder.progressButton.getVisibility() == View.VISIBLE) {
                if (holder.isStopped()) {
                    DownloadRecord item = DownloadRecordManager.getInstance().getRecord(holder.position);
                    // The task reports progress up to 100 times and uses the manager's listener.
                    // The holder is bound before start() so the first callbacks can reach this
                    // row.
                    BaseDownloadTask task = FileDownloader.getImpl().create(item.getUrl()).setPath(item.getPath()).setCallbackProgressTimes(100).setListener(DownloadRecordManager.getInstance().getListener());
                    DownloadRecordManager.getInstance().addTask(task);
                    DownloadRecordManager.getInstance().bindHolder(holder.id, holder);
                    task.start();
                } else {
                    FileDownloader.getImpl().pause(holder.id);
                }
            }
        }
    }
}

/*
 * Loads the fragment's directory listing in the background. On the main thread it then sets the
 * items, refreshes the adapter and marks the fragment loaded.
 */
package com.quarolix.filelist;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件刷新任务
 */
class FileRefreshTask extends com.z28j.mango.task.BackgroundTask {
    final FileListFragment owner;

    FileRefreshTask(FileListFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        File[] fileArray = owner.directory.listFiles();
        return FileItemLoader.load(fileArray);
    }

    @Override
    public void onPostExecute(Object result) {
        if (result != null) {
            owner.adapter.setItems((ArrayList<FileItem>) result);
        }
        // These run even when the load returned null.
        owner.adapter.notifyDataSetChanged();
        owner.setLoaded(true);
    }
}

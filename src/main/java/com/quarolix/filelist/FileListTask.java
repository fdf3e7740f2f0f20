/*
 * Background task for the file list's item menu. It deletes the file at the current menu position
 * and relists the directory off the main thread. When done, it updates the fragment's adapter.
 */
package com.quarolix.filelist;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件刷新任务
 */
class FileListTask extends com.z28j.mango.task.BackgroundTask {
    final FileMenuListener owner;

    FileListTask(FileMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        // Lookup and delete run on the background thread. A null item skips the delete, but the
        // list is still reloaded.
        FileItem item = (FileItem) owner.fragment.adapter.getItem(owner.fragment.listView.getMenuPosition());
        if (item != null) {
            com.z28j.mango.util.ApkUtil.deleteFile(item.getFile());
        }

        ArrayList<FileItem> fileList = null;
        // A missing or non-directory folder, or no adapter, returns null and keeps the current
        // items.
        if (owner.fragment.directory != null && owner.fragment.directory.exists() && owner.fragment.directory.isDirectory()) {
            File[] fileArray = owner.fragment.directory.listFiles();
            if (owner.fragment.adapter != null) {
                fileList = FileItemLoader.load(fileArray);
            }
        }
        return fileList;
    }

    @Override
    public void onPostExecute(Object result) {
        if (result != null) {
            owner.fragment.adapter.setItems((ArrayList<FileItem>) result);
        }

        // While the menu stays open the new items are set but not shown until a later notify.
        if (!owner.fragment.listView.isMenuOpen()) {
            owner.fragment.adapter.notifyDataSetChanged();
        }
    }
}

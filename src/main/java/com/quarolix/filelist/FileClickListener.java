/*
 * Handles taps in the file list. It fetches the tapped row's FileItem from the fragment's adapter,
 * sends folders to openDirectory, which drops taps while a listing runs, and opens files with
 * ApkUtil.
 */
package com.quarolix.filelist;

import android.view.View;
import android.widget.AdapterView;

import com.z28j.mango.util.ApkUtil;

import java.io.File;

/**
 * A folder is listed in place; a file is opened.
 */
class FileClickListener implements AdapterView.OnItemClickListener {
    final FileListFragment fragment;

    FileClickListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem item = (FileItem) fragment.adapter.getItem(position);
        // getItem returns null for a position outside the loaded items.
        if (item == null) {
            return;
        }
        File file = item.getFile();
        if (file.isDirectory()) {
            fragment.openDirectory(file);
        } else {
            ApkUtil.openFile(fragment.getActivity(), file);
        }
    }
}

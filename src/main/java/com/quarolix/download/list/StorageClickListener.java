/*
 * Click handler for the storage button; it opens a FileListFragment rooted at the external storage
 * directory through the fragment's openPage. Unlike openFileBrowser, it neither prepares the
 * directory nor sets a title.
 */
package com.quarolix.download.list;

import android.os.Environment;
import android.view.View;

import com.quarolix.filelist.FileListFragment;

class StorageClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    StorageClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FileListFragment subFragment = new FileListFragment();
        subFragment.setRootDir(Environment.getExternalStorageDirectory());
        fragment.openPage(subFragment);
    }
}

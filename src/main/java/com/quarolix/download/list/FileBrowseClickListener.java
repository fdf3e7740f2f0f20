/*
 * Click handler for the file button; it delegates to the fragment's openFileBrowser.
 */
package com.quarolix.download.list;

import android.view.View;

class FileBrowseClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    FileBrowseClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openFileBrowser();
    }
}

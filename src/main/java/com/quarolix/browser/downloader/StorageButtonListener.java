/*
 * Opens the file browser rooted at the device's primary external storage directory when the
 * storage button is clicked.
 */
package com.quarolix.browser.downloader;

import android.os.Environment;
import android.view.View;

import com.quarolix.filelist.FileListFragment;

class StorageButtonListener implements View.OnClickListener {
	final DownloaderFragment fragment;

	StorageButtonListener(DownloaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FileListFragment fileList = new FileListFragment();
		fileList.setRootDir(Environment.getExternalStorageDirectory());
		fragment.openPage(fileList);
	}
}

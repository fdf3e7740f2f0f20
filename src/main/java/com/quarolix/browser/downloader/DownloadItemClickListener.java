/*
 * Opens a tapped download, but only when it is complete: images go to the photo browser through
 * OpenImageTask, and any other file is handed to ApkUtil.openFile. Tapping an unfinished item does
 * nothing.
 */
package com.quarolix.browser.downloader;

import android.view.View;
import android.widget.AdapterView;

import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.ApkUtil;

import java.io.File;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	
	final DownloaderFragment fragment;
	DownloadItemClickListener(DownloaderFragment fragment){
		this.fragment =fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final DownloadItem downloadInfo = (DownloadItem) fragment.adapter
				.getItem(position);
		// The same completeness test as DeleteItemTask uses: downloaded is at least the total, and
		// the total is above 0.
		if (downloadInfo.getDownloadedSize() >= downloadInfo.getTotalSize()
				&& downloadInfo.getTotalSize() > 0) {
			final File f = downloadInfo.getLocalFile();
			// Images are loaded in the background because the task lists the whole folder to build
			// the gallery.
			if(ApkUtil.isImageFile(f)){
				TaskRunner.execute(fragment.resources, new OpenImageTask(this, f));
			}else{
				ApkUtil.openFile(fragment.getActivity(), f);
			}
		}
	}
	
}

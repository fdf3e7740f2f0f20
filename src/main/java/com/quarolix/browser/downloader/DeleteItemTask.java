/*
 * Deletes the download item under the open swipe menu, on a background thread, then removes it
 * from DownloadManager and refreshes the list on completion. A finished item loses its file at
 * once. A running item is stopped and parked in the fragment's pendingItems, and the fragment
 * deletes its files when the download ends. An already stopped item loses only its partial file.
 */
package com.quarolix.browser.downloader;

import com.z28j.mango.task.BackgroundTask;

import java.io.File;
import java.util.HashSet;

class DeleteItemTask extends BackgroundTask{
	final DownloadActionListener listener;
	DeleteItemTask(DownloadActionListener listener){
		this.listener = listener;
	}
	@Override
	public Object doInBackground() {
		DownloadItem info = (DownloadItem) listener.fragment.adapter.getItem(listener.fragment.listView
				.getMenuPosition());
		// Finished means a known, positive total fully received; with a total of 0, even 0 of 0
		// bytes counts as unfinished and takes the else branch.
		if (info.getDownloadedSize() >= info.getTotalSize()
				&& info.getTotalSize() > 0) {
			File file = info.getLocalFile();
			if (file != null && file.exists()) {
				file.delete();
			}
		} else {
			if (!info.isStopped()) {
				// The set is created lazily. DownloaderFragment checks it for null before each
				// use, and while it is null, onDestroyView unregisters the fragment.
				if(listener.fragment.pendingItems == null){
					listener.fragment.pendingItems = new HashSet<DownloadItem>();
				}
				// The item is added before it is stopped, so that the stop's callback (onError,
				// onComplete or onFailed) finds it in the set and deletes its files.
				listener.fragment.pendingItems.add(info);
				info.markStopped();
			} else {
				File file = info.getLocalFile();
				if(file != null){
					// A download in progress is kept as the final path plus ".download", for
					// example a.apk.download.
					File partialFile = new File(file.getAbsolutePath() + ".download");
					if(partialFile.exists() && partialFile.isFile()){
						partialFile.delete();
					}
				}
			}
		}
		DownloadManager.getInstance().removeItem(info);
		return null;
	}
	@Override
	public void onPostExecute(Object data){
		// While a menu is open, the refresh is skipped so that the list is not redrawn under it.
		if (!listener.fragment.listView.isMenuOpen()) {
			listener.fragment.adapter.notifyDataSetChanged();
		}
	}
	
}

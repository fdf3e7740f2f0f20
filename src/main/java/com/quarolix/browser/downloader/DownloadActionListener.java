/*
 * Runs the toolbar's delete action: it queues a DeleteItemTask for the item under the swipe menu
 * and then closes the menu.
 */
package com.quarolix.browser.downloader;

import com.quarolix.browser.toolbar.ToolbarListener;
import com.z28j.mango.task.TaskRunner;

class DownloadActionListener implements ToolbarListener {
	final DownloaderFragment fragment;
	DownloadActionListener(DownloaderFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onAction() {
		TaskRunner.execute(new DeleteItemTask(this));
		fragment.listView.closeMenu();
	}

}

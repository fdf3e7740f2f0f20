/*
 * Click listener for a download row's pause control: each tap calls markStopped on that row's
 * DownloadItem on the UI thread.
 */
package com.quarolix.browser.downloader;

import android.view.View;

class PauseClickListener implements View.OnClickListener{
	
	final AlbumAdapter adapter;
	final DownloadItem item;
	
	PauseClickListener(AlbumAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.markStopped();
	}

}

/*
 * Resumes the given download item through DownloadManager when its row's button is tapped;
 * AlbumAdapter sets one on paused rows.
 */
package com.quarolix.browser.downloader;

import android.view.View;

class ResumeClickListener implements View.OnClickListener{
	
	final AlbumAdapter adapter;
	final DownloadItem item;
	
	ResumeClickListener(AlbumAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().resumeItem(item);
	}

}

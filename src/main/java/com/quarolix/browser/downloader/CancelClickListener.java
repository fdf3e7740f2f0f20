package com.quarolix.browser.downloader;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	
	final AlbumAdapter adapter;
	final DownloadItem item;
	
	CancelClickListener(AlbumAdapter adapter, DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().resumeItem(item);
	}

}

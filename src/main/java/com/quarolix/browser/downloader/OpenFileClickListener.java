/*
 * Click listener for a finished download row: a tap hands the item's local file to
 * ApkUtil.openFile, using the context given at construction as the Activity.
 */
package com.quarolix.browser.downloader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.z28j.mango.util.ApkUtil;

/**
 * Opens the finished download's file with ApkUtil.openFile.
 */
class OpenFileClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;
	final DownloadItem item;
	final Context context;

	OpenFileClickListener(AlbumAdapter adapter, DownloadItem item, Context context) {
		this.adapter = adapter;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The context must be an Activity, because the cast throws ClassCastException for any
		// other Context, such as the application context.
		ApkUtil.openFile((Activity) context, item.getLocalFile());
	}
}

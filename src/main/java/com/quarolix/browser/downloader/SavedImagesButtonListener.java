package com.quarolix.browser.downloader;

import android.view.View;

class SavedImagesButtonListener implements View.OnClickListener {
	final DownloaderFragment fragment;

	SavedImagesButtonListener(DownloaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This does nothing when the images folder cannot be made.
		fragment.showSavedImages();
	}
}

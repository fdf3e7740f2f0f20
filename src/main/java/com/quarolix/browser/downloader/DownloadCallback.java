/*
 * Receives album download steps in order: start once, progress after each image, then complete,
 * all on the thread that downloads.
 */
package com.quarolix.browser.downloader;

public interface DownloadCallback {
	
	void onAlbumStart(Album album, int count);
	
	void onAlbumProgress(Album album, int count, int sucCount, int failCount);
	
	void onAlbumComplete(Album album, int count, int sucCount, int failCount);
	
}

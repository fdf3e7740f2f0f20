/*
 * Listener pair that separates a change to the whole download list from a change to one
 * DownloadItem.
 */
package com.quarolix.browser.downloader;

/**
 * Callback for list-wide changes and for changes to a single item.
 */
public interface DownloadItemCallback {
	public void onDataChanged();

	public void onItemChanged(DownloadItem item);
}

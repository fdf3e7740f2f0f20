/*
 * Swipe-menu listener for the download list that ignores every stage of the slide except the end,
 * when it asks DownloaderFragment to refresh its list.
 */
package com.quarolix.browser.downloader;

import com.z28j.mango.slidelistview.SlideMenuListener;

/**
 * DeleteItemTask leaves the list unrefreshed while the swipe menu is open, so the list is
 * refreshed once the menu has closed.
 */
class ToolbarMenuListener implements SlideMenuListener {
	final DownloaderFragment fragment;

	ToolbarMenuListener(DownloaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDragStart(int index) {
		// the row slides by itself
	}

	@Override
	public void onMenuOpening(int index) {
		// the delete action reads the menu position when tapped
	}

	@Override
	public void onMenuOpened(int index) {
		// the delete action reads the menu position when tapped
	}

	@Override
	public void onMenuClosing(int index) {
		// refreshed once closed
	}

	@Override
	public void onMenuClosed(int index) {
		// Runs on every close, whether or not a delete happened while the menu was open.
		fragment.refreshList();
	}
}

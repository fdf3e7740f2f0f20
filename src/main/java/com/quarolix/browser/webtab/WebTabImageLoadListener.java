/*
 * Listener given to the image helper when a tab thumbnail is displayed; its start, failure,
 * completion and cancel callbacks all take no action, and the held tab view is not read.
 */
package com.quarolix.browser.webtab;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WebTabImageLoadListener implements ImageLoadingListener {

	final WebTabView tabView;

	WebTabImageLoadListener(WebTabView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}

package com.quarolix.browser.webtab;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Thumbnail load callbacks for the image loader. All four are empty, so load results change
 * nothing here.
 */
class WebTabImageLoadListener implements com.a.a.b.f.a_2 {

	final WebTabView tabView;

	WebTabImageLoadListener(WebTabView tabView) {
		this.tabView = tabView;
	}
	
	@Override
	public void a(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view, com.a.a.b.a.b_2 failReason) {
		
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void b(String imageUri, View view) {
		
	}

}

/*
 * Callbacks from a WindowController to its owner. In the controller, onLoadUrl is called after a
 * tab is shown, onTouchEvent when a touch is dispatched, and onVisibilityChanged when the
 * controller's own visibility changes.
 */
package com.quarolix.browser.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Page events that a WindowController raises toward its owner.
 */
public interface WindowListener {
	void onBarHide();
	void onProgressChanged(int newProgress);
	void onReceivedError(int errorCode, String description, String failingUrl);
	void onReceivedIcon(Bitmap icon);
	void onTouchEvent(MotionEvent event);
	void onShowFileChooser(ValueCallback<Uri[]> filePathCalback, WebChromeClient.FileChooserParams fileChooserParams);
	void onReceivedTitle(String title);
	void onPageStartedWithFavicon(String url, Bitmap favicon, String title);
	void onUrlChanged(String oldUrl, String newUrl);
	/**
	 * WindowController always passes false for resend when it reports the URL of a tab it has just
	 * shown.
	 */
	void onLoadUrl(String url, boolean resend);
	void onBarShow();
	void onScrollChanged(int scrollY);
	void openUrl(String url);
	void onDownload(String url, String filename);
	void onVisibilityChanged(int visibility);
}

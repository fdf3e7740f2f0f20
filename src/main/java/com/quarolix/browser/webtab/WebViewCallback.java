/*
 * Events a tab reports for page loading, progress, errors, titles, icons, touches, file choosing,
 * downloads, the tool bar, pull refresh and edit mode. WebTabPanelForwarder implements it and
 * relays the calls to the panel's listener, several of them under other names.
 */
package com.quarolix.browser.webtab;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebViewCallback {
	void onNavigationChanged();
	void onProgressChanged(int progress);
	void onReceivedError(int errorCode, String description, String failingUrl);
	void onReceivedIcon(Bitmap icon);
	void onTouchEvent(MotionEvent event);
	void onShowFileChooser(ValueCallback<Uri[]> filePathCalback, WebChromeClient.FileChooserParams fileChooserParams);
	void onReceivedTitle(String title);
	void onPageStartedWithFavicon(String url, Bitmap favicon, String title);
	void onUrlChanged(String oldUrl, String newUrl);
	void onLoadUrl(String url, boolean resend);
	void onLoadingChanged(boolean loading);
	void onEditModeStarted();
	void onTintChanged(int color);
	/**
	 * WebTabPanelForwarder handles this one call itself by adding a tab, instead of relaying it.
	 */
	void openUrl(String url);
	void onDownload(String url, String filename);
	void onEditModeEnded();
	void onRefresh();
	void onBarHide();
	void onBarShow();
}

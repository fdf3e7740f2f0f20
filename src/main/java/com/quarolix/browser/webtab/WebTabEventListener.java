package com.quarolix.browser.webtab;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Receives page and tab events from the tab panel. Unlike WebViewCallback it has no openUrl. It
 * adds onTabsShown and onTabsHidden (tab overview shown and left), and onTitleChanged,
 * which carries the tab id.
 */
public interface WebTabEventListener {
	void onNavigationChanged();
	void onProgressChanged(int progress);
	void onErrorReceived(int errorCode, String description, String failingUrl);
	void onFaviconChanged(Bitmap icon);
	void onUserInteraction(MotionEvent event);
	void openFileChooser(ValueCallback<Uri[]> filePathCalback, WebChromeClient.FileChooserParams fileChooserParams);
	void onUrlChanged(String title);
	void onPageStarted(String url, Bitmap favicon, String title);
	void onPageFinished(String url, String title);
	void loadUrl(String url, boolean newTab);
	void setLoading(boolean loading);
	void onEditModeStarted();
	void onTintChanged(int color);
	void onHistoryUpdated(String url, String title);
	void onEditModeEnded();
	void onTabsShown();
	void onTabsHidden();
	void onPullGesture();
	void onBarHide();
	void onBarShow();
	void onTitleChanged(long tabId,String title);
}

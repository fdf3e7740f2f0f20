package com.quarolix.browser.webtab;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Receives page and tab events from the tab panel. Unlike WebViewCallback it has no openUrl. It
 * adds onStopLoading and onHomeRequested, and onTitleChanged, which carries the tab id.
 */
public interface WebTabEventListener {
	void onPageStarted();
	void onProgressChanged(int progress);
	void onReceivedError(int errorCode, String description, String failingUrl);
	void onReceivedIcon(Bitmap icon);
	void onTouchEvent(MotionEvent event);
	void onShowFileChooser(ValueCallback<Uri[]> filePathCalback, WebChromeClient.FileChooserParams fileChooserParams);
	void onReceivedTitle(String title);
	void onPageStartedWithFavicon(String url, Bitmap favicon, String title);
	void onUrlChanged(String oldUrl, String newUrl);
	void onLoadUrl(String url, boolean resend);
	void onFullscreenChanged(boolean isFull);
	void onPageFinished();
	void onScrollChanged(int scrollY);
	void onDownload(String url, String filename);
	void onClose();
	void onStopLoading();
	void onHomeRequested();
	void onRefresh();
	void onBack();
	void onForward();
	void onTitleChanged(long tabId,String title);
}

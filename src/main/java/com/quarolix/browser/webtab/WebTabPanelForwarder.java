/*
 * Turns WebViewCallback events from a tab into calls on the panel's listener, and drops each event
 * while that listener is null. Several events arrive under other names: onReceivedTitle goes to
 * onUrlChanged with the title, onUrlChanged goes to onPageFinished with the old and new URL,
 * onDownload goes to onHistoryUpdated, onRefresh goes to onPullGesture, and onLoadingChanged goes
 * to setLoading.
 */
package com.quarolix.browser.webtab;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Only the panel is held, and panel.listener is read again on every call, so a replaced listener
 * gets the very next event.
 */
class WebTabPanelForwarder implements WebViewCallback {

	final WebTabPanel panel;
	
	WebTabPanelForwarder(WebTabPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onNavigationChanged() {
		if(panel.listener!=null) {
			panel.listener.onNavigationChanged();
		}
	}

	@Override
	public void onProgressChanged(int progress) {
		if(panel.listener!=null) {
			panel.listener.onProgressChanged(progress);
		}
	}

	@Override
	public void onReceivedError(int errorCode, String description,
			String failingUrl) {
		if(panel.listener!=null) {
			panel.listener.onErrorReceived(errorCode, description, failingUrl);
		}
	}

	@Override
	public void onReceivedIcon(Bitmap icon) {
		if(panel.listener!=null) {
			panel.listener.onFaviconChanged(icon);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if(panel.listener!=null) {
			panel.listener.onUserInteraction(event);
		}
	}

	@Override
	public void onShowFileChooser(ValueCallback<Uri[]> filePathCalback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		if(panel.listener!=null) {
			panel.listener.openFileChooser(filePathCalback, fileChooserParams);
		}
	}

	@Override
	public void onReceivedTitle(String title) {
		if(panel.listener!=null) {
			panel.listener.onUrlChanged(title);
		}
	}

	@Override
	public void onPageStartedWithFavicon(String url, Bitmap favicon,
			String title) {
		if(panel.listener!=null) {
			panel.listener.onPageStarted(url, favicon, title);
		}
	}

	@Override
	public void onUrlChanged(String oldUrl, String newUrl) {
		if(panel.listener!=null) {
			panel.listener.onPageFinished(oldUrl, newUrl);
		}
	}

	@Override
	public void onLoadUrl(String url, boolean resend) {
		if(panel.listener!=null) {
			panel.listener.loadUrl(url, resend);
		}
	}

	@Override
	public void onLoadingChanged(boolean loading) {
		if(panel.listener!=null) {
			panel.listener.setLoading(loading);
		}
	}

	@Override
	public void onEditModeStarted() {
		if(panel.listener!=null) {
			panel.listener.onEditModeStarted();
		}
	}

	@Override
	public void onTintChanged(int color) {
		if(panel.listener!=null) {
			panel.listener.onTintChanged(color);
		}
	}

	@Override
	public void openUrl(String url) {
		// The panel handles this call itself by passing the URL to addTab with false, whether or
		// not a listener is set.
		panel.addTab(url, false);
	}

	@Override
	public void onDownload(String url, String filename) {
		if(panel.listener!=null) {
			panel.listener.onHistoryUpdated(url, filename);
		}
	}


	@Override
	public void onEditModeEnded() {
		if(panel.listener!=null) {
			panel.listener.onEditModeEnded();
		}
	}

	@Override
	public void onRefresh() {
		if(panel.listener!=null) {
			panel.listener.onPullGesture();
		}
	}

	@Override
	public void onBarHide() {
		if(panel.listener!=null) {
			panel.listener.onBarHide();
		}
	}

	@Override
	public void onBarShow() {
		if(panel.listener!=null) {
			panel.listener.onBarShow();
		}
	}

}

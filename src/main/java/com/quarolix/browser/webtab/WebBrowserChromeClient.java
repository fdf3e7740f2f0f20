/*
 * Relays page, scroll and bar events from the web view to browser.tabListener, and drops each
 * event while no listener is set. onBarHide, onBarShow and onVisibilityChanged run the base class
 * first. onVisibilityChanged also toggles the pull grid so that the grid and the page take turns
 * being shown.
 */
package com.quarolix.browser.webtab;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.quarolix.browser.webview.BaseWebChromeClient;

class WebBrowserChromeClient extends BaseWebChromeClient {

	final WebBrowser browser;

	WebBrowserChromeClient(WebBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onBarHide() {
		super.onBarHide();
		if(browser.tabListener != null) {
			browser.tabListener.onBarHide();
		}
	}

	@Override
	public void onProgressChanged(int newProgress) {
		if(browser.tabListener != null) {
			// Progress values are forwarded as given, with no range check here.
			browser.tabListener.onProgressChanged(newProgress);
		}
	}

	@Override
	public void onReceivedError(int errorCode, String description,
			String failingUrl) {
		if(browser.tabListener != null) {
			browser.tabListener.onReceivedError(errorCode, description, failingUrl);
		}
	}

	@Override
	public void onReceivedIcon(Bitmap icon) {
		if(browser.tabListener != null) {
			browser.tabListener.onReceivedIcon(icon);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if(browser.tabListener != null) {
			browser.tabListener.onTouchEvent(event);
		}
	}

	@Override
	public void onShowFileChooser(ValueCallback<Uri[]> filePathCalback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		if(browser.tabListener != null) {
			browser.tabListener.onShowFileChooser(filePathCalback, fileChooserParams);
		}
	}

	@Override
	public void onReceivedTitle(String title) {
		if(browser.tabListener != null) {
			browser.tabListener.onReceivedTitle(title);
		}
	}

	@Override
	public void onPageStartedWithFavicon(String url, Bitmap favicon,
			String title) {
		if(browser.tabListener != null) {
			browser.tabListener.onPageStartedWithFavicon(url, favicon, title);
		}
	}

	@Override
	public void onUrlChanged(String oldUrl, String newUrl) {
		if(browser.tabListener != null) {
			browser.tabListener.onUrlChanged(oldUrl, newUrl);
		}
	}

	@Override
	public void onLoadUrl(String url, boolean resend) {
		if(browser.tabListener != null) {
			browser.tabListener.onLoadUrl(url, resend);
		}
	}

	@Override
	public void onBarShow() {
		super.onBarShow();
		if(browser.tabListener != null) {
			browser.tabListener.onBarShow();
		}
	}

	@Override
	public void onScrollChanged(int scrollY) {
		// Scroll positions reach the listener as onTintChanged, and only while the tab is visible,
		// so a hidden tab does not change the tint.
		if(browser.isTabVisible() && browser.tabListener != null) {
			browser.tabListener.onTintChanged(scrollY);
		}
	}

	@Override
	public void openUrl(String url) {
		if(browser.tabListener != null) {
			browser.tabListener.openUrl(url);
		}
	}

	@Override
	public void onDownload(String url, String filename) {
		if(browser.tabListener != null) {
			browser.tabListener.onDownload(url, filename);
		}
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		super.onVisibilityChanged(visibility);
		// The grid is the inverse of the page: a VISIBLE page hides the grid with INVISIBLE, which
		// keeps its layout space, while a GONE or INVISIBLE page shows it.
		if(visibility == View.VISIBLE) {
			browser.pullGrid.setVisibility(View.INVISIBLE);
		} else {
			browser.pullGrid.setVisibility(View.VISIBLE);
		}
	}

}

/*
 * Links a TabWebView's callbacks to its WindowController. Touch and bar events are passed on, and
 * a page event (a long-pressed link or image) becomes a dialog with open, copy and, for images,
 * download buttons.
 */
package com.quarolix.browser.webview;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.quarolix.browser.R;
import com.z28j.mango.view.dialog.DialogButton;
import com.z28j.mango.view.dialog.InputDialog;

/**
 * Wraps a WindowController. The reload, resume, touch and gesture calls do nothing when it is null.
 */
public class WebViewController implements XWebViewListener {

	WindowController webView;

	public WebViewController(WindowController webView) {
		this.webView = webView;
	}

	public void reload() {
		if (webView != null) {
			webView.reload();
		}
	}

	public void resumeWebView() {
		if (webView != null) {
			webView.resume();
		}
	}

	@Override
	public void onDispatchTouchEvent(MotionEvent event) {
		if (webView != null) {
			webView.dispatchTouch(event);
		}
	}

	@Override
	public void onBarHide() {
		// Bar events also need the window's web listener, which can be absent.
		if (webView != null && webView.webListener != null) {
			webView.webListener.onBarHide();
		}
	}

	@Override
	public void onBarShow() {
		if (webView != null && webView.webListener != null) {
			webView.webListener.onBarShow();
		}
	}

	@Override
	public void onPageEvent(final TabWebView webview, int type, final String url) {
		// Each button listener receives the dialog so it can hide it after acting.
		final InputDialog dialog = new InputDialog(
				webView.getContext());
		dialog.setTitle(R.string.di);
		dialog.addButton(new DialogButton(webView.getResources().getString(R.string.df), new OpenUrlListener(this, url, dialog)));
		dialog.addButton(new DialogButton(webView.getResources().getString(R.string.al), new CopyUrlListener(this, url, dialog)));
		// Only image hit types get a download button: a long-pressed image shows three buttons,
		// while a plain link shows two.
		if ((type == WebView.HitTestResult.IMAGE_TYPE
				|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE)
				&& url != null) {
			dialog.addButton(new DialogButton(webView.getResources().getString(R.string.dz), new DownloadUrlListener(this, url, dialog)));
		}
		dialog.show();
	}

}

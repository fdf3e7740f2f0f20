/*
 * WindowController exposes its WebViewController through this interface as its xWebViewListener
 * field.
 */
package com.quarolix.browser.webview;

import android.view.MotionEvent;

/**
 * Touch, gesture and long-press events of a TabWebView.
 */
public interface XWebViewListener {
	void onPageEvent(TabWebView webView, int type, String url);
	void onDispatchTouchEvent(MotionEvent event);
	void onBarHide();
	void onBarShow();
}

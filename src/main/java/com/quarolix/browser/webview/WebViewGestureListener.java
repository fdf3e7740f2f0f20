package com.quarolix.browser.webview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quarolix.settings.BrowserSettings;

/**
 * Turns touch gestures into page events according to the full-screen mode index.
 */
public class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final String TAG = WebViewGestureListener.class
			.getSimpleName();

	private TabWebView webView;
	private boolean allowLongPress = true;

	public WebViewGestureListener(TabWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// A double tap blocks the long-press link menu until the next show-press allows it again.
		allowLongPress = false;
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// In mode 0 every touch-down asks for the mini bar.
		if (BrowserSettings.getFullScreenModeIndex() == 0) {
			webView.notifyBarShow();
		}
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// In mode 1 only fast vertical flings count. Velocity is in pixels per second, and
		// negative means upward. A flick up past 3000 asks for the mini bar, one down past 3000
		// for the full bars, and flings within ±3000 are ignored.
		if (BrowserSettings.getFullScreenModeIndex() == 1) {
			if (velocityY < -3000) {
				webView.notifyBarShow();
			} else if (velocityY > 3000) {
				webView.notifyBarHide();
			}
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (allowLongPress) {
			webView.requestFocusedLinkHref();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		allowLongPress = true;
	}
}

/*
 * Turns a hit-test request into a page event: the URL comes from the message's "url" extra or,
 * failing that, from the WebView's current hit-test result.
 */
package com.quarolix.browser.webview;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

public class HitTestHandler extends Handler {

	private TabWebView webView;

	public HitTestHandler(TabWebView webView) {
		this.webView = webView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (webView != null) {
			String src = msg.getData().getString("url");
			WebView.HitTestResult result = webView.getHitTestResult();
			if (result != null) {
				// The message's URL takes precedence, and the hit-test extra is used only when the
				// message has none.
				if (src == null && result != null
						&& result.getExtra() != null) {
					src = result.getExtra();
				}

				// Without any URL, no event is raised, so a press on plain content shows no
				// dialog.
				if (src != null) {
					webView.notifyPageEvent(result.getType(), src);
				}
			}
		}
	}
}

/*
 * Connects a tab's WebView to its WindowController. It reports page start and errors, records
 * history off the main thread unless no-footprint mode is on, and checks every resource request
 * against AdBlockManager. Blocked requests get an empty response and are recorded in the
 * controller. javascript: URLs are evaluated through the controller, and any other navigation is
 * offered to the activity's module registry.
 */
package com.quarolix.browser.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.Logger;
import com.z28j.mango.util.UrlUtils;

public class BrowserWebViewClient extends WebViewClient {

	WindowController callback;
	/**
	 * This holds the latest zoom scale, updated on every scale change; it starts at 1.0.
	 */
	private float lastScale = 1.0F;

	public BrowserWebViewClient(WindowController callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		// In no-footprint mode, even the WebView's own visited-link update is skipped, along with
		// history and the tab's URL record.
		if (!BrowserSettings.isNoFootprint()) {
			super.doUpdateVisitedHistory(view, url, isReload);

			// Reloads revisit a URL that is already recorded, so only new navigations add history
			// rows; the title and tint are read now, because the task runs later.
			if (!isReload) {
				String title = view.getTitle();
				int tintColor = callback.getTintColor();
				if(callback.getHistoryEnable()){
					TaskRunner.execute(new HistoryTask(this, url, title, tintColor));
				}
			}
			
			if (view instanceof TabWebView) {
				((TabWebView) view).recordUrlChange();
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.debug("WebLoadProgress", "onPageFinished " + url + " " + System.currentTimeMillis());
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A javascript: URL runs script in the current page instead of starting a new one, so it
		// must not mark the window as loading.
		if (!url.startsWith("javascript:")) {
			callback.loading = true;
			if (callback.webListener != null) {
				callback.webListener.onPageStartedWithFavicon(url, favicon,
						view.getTitle());
			}

			callback.notifyPageStarted(url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Clearing the flag and refreshing navigation lets the back and forward state reflect the
		// failed load.
		callback.loading = false;
		if (callback.webListener != null) {
			callback.webListener.onReceivedError(errorCode, description,
					failingUrl);
		}
		callback.updateNavigation();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
		lastScale = newScale;
	}

	@TargetApi(21)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view,
			WebResourceRequest request) {
		WebResourceResponse response = null;
		Uri uri = request.getUrl();
		// Returning a non-null response keeps the WebView from fetching the resource; this one has
		// no type, encoding or body, so the blocked item loads as empty.
		if (uri != null && AdBlockManager.getInstance().shouldBlock(uri)) {
			callback.recordBlocked(uri.toString());
			response = new WebResourceResponse(null, null, null);
		} else {
			// When the request is not blocked, the super call lets the WebView load the resource
			// normally.
			response = super.shouldInterceptRequest(view, request);
		}
		return response;
	}

	/**
	 * This URL-only overload is the one the WebView calls on platforms older than API 21. The
	 * Honeycomb check guards the WebResourceResponse constructor, which first appeared there.
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		WebResourceResponse response = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !TextUtils.isEmpty(url)
				&& AdBlockManager.getInstance().shouldBlock(url)) {
			callback.recordBlocked(url);
			response = new WebResourceResponse(null, null, null);
		} else {
			response = super.shouldInterceptRequest(view, url);
		}
		return response;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled = false;
		// JavaScript URLs are consumed here, since returning true stops the WebView from
		// navigating to them.
		if (url.startsWith("javascript:")) {
			handled = true;
			callback.evaluateJs(url);
		} else {
			if (UrlUtils.isValidUrl(url)) {
			}
			// For other URLs, the registry's answer decides: true means a module took the URL, and
			// false lets the WebView load it.
			handled = callback.getActivity()
					.getModuleRegistry().handleUrl(url);
		}
		return handled;
	}
}

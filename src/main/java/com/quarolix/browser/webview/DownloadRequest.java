/*
 * PageFragment holding one WebView that is built in createContentView. The WebView has JavaScript
 * and DOM storage on and a plain WebViewClient, so navigation stays inside it; it gets a
 * RequestTitleClient only when useWebTitle is set, and a RequestDownloadListener that reads silent
 * and webView from this page. The setters must run before the view is created, since the URL and
 * flags are read there. onDestroy destroys the WebView and clears the field, which the download
 * listener checks.
 */
package com.quarolix.browser.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmebex.frame.PageFragment;

/**
 * Page showing one web address in its own WebView, titled with the given title or, with
 * useWebTitle, the page's own. A download the page starts begins at once when the request is
 * silent, and is offered in the download dialog otherwise.
 */
public class DownloadRequest extends PageFragment {

	private String url;
	private boolean useWebTitle = false;
	/**
	 * Package-visible for RequestDownloadListener; true by default, so downloads start without the
	 * dialog unless setSilent(false) is called.
	 */
	boolean silent = true;
	WebView webView;

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The downloader's own page, opened like any other address.
	 */
	public void setTargetPage(String targetPage) {
		this.url = targetPage;
	}

	public void setUseWebTitle(boolean useWebTitle) {
		this.useWebTitle = useWebTitle;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	@Override
	protected String getDefaultTitle() {
		return "DownloadRequest";
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		if (useWebTitle) {
			webView.setWebChromeClient(new RequestTitleClient(this));
		}
		webView.setDownloadListener(new RequestDownloadListener(this));
		// With no URL set, the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
		return webView;
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}

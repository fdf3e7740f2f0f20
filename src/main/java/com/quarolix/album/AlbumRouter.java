/*
 * Packs the route's host, URL and query params into a bundle and opens CategoryFragment with it on
 * HomeActivity.
 */
package com.quarolix.album;

import android.content.Context;
import android.os.Bundle;

import com.quarolix.browser.HomeActivity;
import com.quarolix.router.UrlHandler;
import com.pelmebex.frame.PageLauncher;

import java.util.Map;

/**
 * Routes "album" URLs to a CategoryFragment on the home activity.
 */
public class AlbumRouter extends UrlHandler {

	@Override
	protected String getName() {
		return "album";
	}
	
	@Override
	protected void handle(Context activity, String url, String host, Map<String, String> params) {
		Bundle args = new Bundle();
		if (host != null) {
			args.putString(CategoryFragment.KEY_HOST, host);
		}
		if (url != null) {
			args.putString(CategoryFragment.KEY_URL, url);
		}
		if (params != null) {
			// Params are put last, so a param named KEY_HOST or KEY_URL replaces the value set
			// above. A title param becomes the page title that onShow reads.
			for (String key : params.keySet()) {
				args.putString(key, params.get(key));
			}
		}
		PageLauncher.startPage(activity, HomeActivity.class, CategoryFragment.class, args);
	}
}

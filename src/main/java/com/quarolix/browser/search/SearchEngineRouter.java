/*
 * Handles URLs routed under the name "search" by opening SearchEngineFragment inside HomeActivity,
 * with the host, URL and query parameters passed as string arguments.
 */
package com.quarolix.browser.search;

import android.content.Context;
import android.os.Bundle;

import com.quarolix.browser.HomeActivity;
import com.quarolix.router.UrlHandler;
import com.pelmebex.frame.PageLauncher;

import java.util.Map;

public class SearchEngineRouter extends UrlHandler {

    public SearchEngineRouter() {
    }

    @Override
    protected String getName() {
        return "search";
    }

    @Override
    protected void handle(Context context, String url, String host, Map<String, String> params) {
        Bundle args = new Bundle();
        if (host != null) {
            args.putString("KEY_HOST", host);
        }
        if (url != null) {
            args.putString("KEY_URL", url);
        }
        // Query parameters are written after KEY_HOST and KEY_URL, so a parameter with either of
        // those names replaces that entry in the bundle.
        if (params != null) {
            for (String key : params.keySet()) {
                args.putString(key, params.get(key));
            }
        }
        PageLauncher.startPage(context, HomeActivity.class, SearchEngineFragment.class, args);
    }
}

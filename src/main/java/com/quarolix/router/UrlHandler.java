/*
 * Base class for link handlers: handleUrl parses the url, asks accepts whether the scheme is this
 * handler's, collects the query parameters and calls handle. A subclass supplies getName and
 * handle, and may widen accepts, as CommonRouter does.
 */
package com.quarolix.router;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's own module links, "name://host?key=value&...": a link whose scheme is this
 * handler's name goes to handle with its host and query parameters.
 */
public abstract class UrlHandler {

    protected abstract String getName();

    protected abstract void handle(Context context, String url, String host, Map<String, String> params);

    protected boolean accepts(Uri uri) {
        return getName().equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Returns true when the link was this handler's and has been handled.
     */
    final boolean handleUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || !accepts(uri)) {
            return false;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Opaque urls such as "mailto:a@b" have no query to read, and getQueryParameterNames
        // throws for them, so they get an empty map. A repeated key keeps its first value.
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        handle(context, url, uri.getHost(), params);
        return true;
    }
}

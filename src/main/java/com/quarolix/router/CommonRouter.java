/*
 * Catch-all UrlHandler: its accepts ignores the handler name and takes every scheme outside
 * WEB_SCHEMES. handle sends the whole url to the system as an ACTION_VIEW intent and ignores the
 * host and params.
 */
package com.quarolix.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hands links that no web view can show (tel:, mailto:, sms:, market:, other apps' schemes) to
 * the system, which opens the app that handles them.
 */
public class CommonRouter extends UrlHandler {

    private static final Set<String> WEB_SCHEMES = new HashSet<String>(Arrays.asList(
            "http", "https", "file", "about", "javascript", "data", "content", "page"));

    @Override
    protected String getName() {
        return "common";
    }

    @Override
    protected boolean accepts(Uri uri) {
        // The scheme is lowercased first, so "HTTPS" counts as web, while a scheme like "tel" or
        // "novel" is not in the set and is accepted. getScheme is non-null here because handleUrl
        // checks it first.
        return !WEB_SCHEMES.contains(uri.getScheme().toLowerCase());
    }

    @Override
    protected void handle(Context context, String url, String host, Map<String, String> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
            // No app takes the link; it is dropped, as a web view can't show it either.
        }
    }
}

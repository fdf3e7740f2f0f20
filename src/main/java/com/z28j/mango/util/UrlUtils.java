/*
 * Helpers for web addresses typed by a user or read from a page. getHost parses leniently, adding
 * an http scheme to text without "://", while formatTitle and isValidUrl parse the text as given,
 * so a bare "example.com" has a host for the first but not for the others. normalizeUrl decides
 * whether typed text is an address to load or a search.
 */
package com.z28j.mango.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

public class UrlUtils {

    private static Uri parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        return Uri.parse(url);
    }

    /**
     * The host of a URL, also of one typed without a scheme ("www.example.com/a"); null when none.
     */
    public static String getHost(String url) {
        Uri uri = parse(url);
        return uri == null ? null : uri.getHost();
    }

    /**
     * A page's origin ("https://example.com") to title its dialogs; null when the URL has no host.
     */
    public static String formatTitle(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        if (TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost();
    }

    /**
     * True for an http or https URL with a host.
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * The URL to load for typed text: the text itself when it has a scheme, "http://" + text when
     * it reads as a web address, null when it is a search term.
     */
    public static String normalizeUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        text = text.trim();
        // A space marks a search term, e.g. "hello world" gives null.
        if (text.length() == 0 || text.contains(" ")) {
            return null;
        }
        if (text.contains("://") || text.startsWith("about:") || text.startsWith("javascript:")) {
            return text;
        }
        if (text.contains(".") && Patterns.WEB_URL.matcher(text).matches()) {
            return "http://" + text;
        }
        return null;
    }
}

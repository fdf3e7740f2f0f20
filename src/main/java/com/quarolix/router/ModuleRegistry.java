/*
 * Holds one instance per registered UrlHandler class and offers each url to them in turn, with the
 * home activity as context, stopping at the first that takes it. Because CommonRouter accepts any
 * non-web scheme, a module handler registered after it never sees its own links.
 */
package com.quarolix.router;

import android.text.TextUtils;

import com.quarolix.browser.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The UrlHandlers of the app's modules, asked in the order they were registered.
 */
public class ModuleRegistry {

    private final HomeActivity activity;
    private final List<UrlHandler> handlers = new ArrayList<UrlHandler>();

    public ModuleRegistry(HomeActivity activity) {
        this.activity = activity;
    }

    public void register(Class<? extends UrlHandler> handlerClass) {
        try {
            handlers.add(handlerClass.newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException("UrlHandler needs a public no-arg constructor: " + handlerClass.getName(), e);
        }
    }

    /**
     * Returns true when a module took the URL, so the browser must not load it.
     */
    public boolean handleUrl(String url) {
        // Empty or null urls go to the browser untouched and never reach Uri.parse.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (UrlHandler handler : handlers) {
            if (handler.handleUrl(activity, url)) {
                return true;
            }
        }
        return false;
    }
}

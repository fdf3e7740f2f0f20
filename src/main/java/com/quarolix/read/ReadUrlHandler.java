/*
 * Handles router URLs named "read" by packing the URL, host and every query parameter into a
 * Bundle and launching ReadFragment inside HomeActivity.
 */
package com.quarolix.read;

import android.content.Context;
import android.os.Bundle;

import com.quarolix.browser.HomeActivity;
import com.quarolix.router.UrlHandler;
import com.pelmebex.frame.PageLauncher;

import java.util.Map;

public class ReadUrlHandler extends UrlHandler {

    @Override
    protected String getName() {
        return "read";
    }

    @Override
    protected void handle(Context context, String url, String host,
            Map<String, String> params) {
        Bundle bundle = new Bundle();
        if (host != null) {
            bundle.putString("KEY_HOST", host);
        }
        if (url != null) {
            bundle.putString("KEY_URL", url);
        }
        // Parameters are copied after the fixed keys, so a parameter named KEY_URL or KEY_HOST
        // replaces the value stored above.
        if (params != null) {
            for (String key : params.keySet()) {
                bundle.putString(key, params.get(key));
            }
        }
        PageLauncher.startPage(context, HomeActivity.class, ReadFragment.class, bundle);
    }
}

/*
 * Static helper that LinkListFragment uses to send a tapped link to HomeActivity.
 */
package com.quarolix.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in the browser: HomeActivity gets it as a VIEW intent and loads it in a tab.
 */
public class BrowserLauncher {

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does not validate, so a malformed url still reaches HomeActivity as intent
        // data.
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}

/*
 * Chrome client that keeps its owning container and overrides nothing.
 */
package com.quarolix.webview;

import android.webkit.WebChromeClient;

class ChromeClient extends WebChromeClient {
    final WebContainer container;

    ChromeClient(WebContainer container) {
        this.container = container;
    }

}

/*
 * Declares no methods; BrowserChromeClient keeps one set through setListener.
 */
package com.quarolix.browser.webview;

public interface WebChromeListener {
}

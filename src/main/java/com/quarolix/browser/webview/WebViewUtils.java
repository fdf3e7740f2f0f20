/*
 * Declares the public class WebViewUtils, which has no members.
 */
package com.quarolix.browser.webview;

public class WebViewUtils {
}

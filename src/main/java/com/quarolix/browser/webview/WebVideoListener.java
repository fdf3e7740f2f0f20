package com.quarolix.browser.webview;

/**
 * Video hook handed to each TabWebView; WebComponent ties it to its WindowController.
 */
public class WebVideoListener {
}

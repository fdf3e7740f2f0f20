/*
 * Holds a single URL string, set through its setter.
 */
package com.quarolix.browser.webview;

public class UrlHolder {

	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

}

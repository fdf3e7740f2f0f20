/*
 * Video listener that holds the WindowController it was created with.
 */
package com.quarolix.browser.webview;

public class WebComponent extends WebVideoListener {

	WindowController controller;
	
	public WebComponent(WindowController controller){
		this.controller = controller;
	}
}

/*
 * Background task that saves the web view's current tab record through WebTabManager after its URL
 * and title have been set.
 */
package com.quarolix.browser.webview;

import com.quarolix.browser.webtab.WebTabManager;
import com.z28j.mango.task.BackgroundTask;

class SaveWebTabTask extends BackgroundTask {
	
	final TabWebView webView;
	SaveWebTabTask(TabWebView webView){
		this.webView = webView;
	}

    @Override
    public Object doInBackground() {
        WebTabManager.getInstance().updateTab(webView.getWebTabInfo());
        return null;
    }
}

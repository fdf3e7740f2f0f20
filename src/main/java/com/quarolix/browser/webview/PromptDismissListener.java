/*
 * Close callback for the confirm dialog: both dismiss and back cancel the JsResult, so a dialog
 * closed any other way counts as a refusal.
 */
package com.quarolix.browser.webview;

import android.webkit.JsResult;

import com.z28j.mango.dialog.DismissCallback;

class PromptDismissListener implements DismissCallback{
	
	final BrowserChromeClient owner;
	final JsResult result;
	PromptDismissListener(BrowserChromeClient owner, JsResult result){
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onDismiss(){
		result.cancel();
	}

	@Override
	public void onBackPressed(){
		result.cancel();
	}
}

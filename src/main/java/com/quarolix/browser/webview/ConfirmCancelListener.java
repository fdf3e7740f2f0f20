/*
 * Negative-button handler for the script confirm dialog: it cancels the JsResult so the page's
 * confirm() returns false, then closes the dialog.
 */
package com.quarolix.browser.webview;

import android.view.View;
import android.webkit.JsResult;

import com.z28j.mango.view.dialog.AlertDialog;

class ConfirmCancelListener implements View.OnClickListener{
	
	final BrowserChromeClient owner;
	final JsResult result;
	final AlertDialog dialog;

	ConfirmCancelListener(BrowserChromeClient owner, JsResult result, AlertDialog dialog){
		this.owner = owner;
		this.result = result;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		result.cancel();
        dialog.dismiss();
	}
}

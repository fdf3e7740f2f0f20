/*
 * Positive-button handler for the script confirm dialog: it confirms the JsResult so the page's
 * confirm() returns true, then closes the dialog.
 */
package com.quarolix.browser.webview;

import android.view.View;
import android.webkit.JsResult;

import com.z28j.mango.view.dialog.AlertDialog;

class ConfirmOkListener implements View.OnClickListener{
	
	final BrowserChromeClient owner;
	final JsResult result;
	final AlertDialog dialog;

	ConfirmOkListener(BrowserChromeClient owner, JsResult result, AlertDialog dialog){
		this.owner = owner;
		this.result = result;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		result.confirm();
        dialog.dismiss();
	}
}

/*
 * Button handler for the page's script alert dialog: confirming the JsResult lets the page's alert
 * call return, then the dialog is closed.
 */
package com.quarolix.browser.webview;

import android.view.View;
import android.webkit.JsResult;

import com.z28j.mango.view.dialog.AlertDialog;

class AlertConfirmListener implements View.OnClickListener{
	
	final JsResult result;
	final AlertDialog dialog;
	final BrowserChromeClient owner;

	AlertConfirmListener(BrowserChromeClient owner, JsResult result, AlertDialog dialog){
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

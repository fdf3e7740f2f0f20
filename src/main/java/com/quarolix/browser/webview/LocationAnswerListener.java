/*
 * Click listener for one button of the location dialog. It answers the WebView's geolocation
 * request for the origin with this listener's allow value, with retain false so the answer is not
 * remembered, and then closes the dialog.
 */
package com.quarolix.browser.webview;

import android.view.View;
import android.webkit.GeolocationPermissions;

import com.z28j.mango.view.dialog.AlertDialog;

class LocationAnswerListener implements View.OnClickListener{
	
	final String origin;
	final GeolocationPermissions.Callback callback;
	final boolean allow;
	final AlertDialog dialog;

	LocationAnswerListener(String origin, GeolocationPermissions.Callback callback, boolean allow, AlertDialog dialog){
		this.origin = origin;
		this.callback = callback;
		this.allow = allow;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		callback.invoke(origin, allow, false);
		dialog.dismiss();
	}
}

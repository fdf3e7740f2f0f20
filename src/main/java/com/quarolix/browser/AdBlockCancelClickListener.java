/*
 * Keeps the dialog it was made for, so this one listener instance closes exactly that dialog.
 */
package com.quarolix.browser;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

/**
 * Negative button of the ad-block prompt; it dismisses the dialog and changes no setting.
 */
class AdBlockCancelClickListener implements View.OnClickListener {

	final ControlBarHandler parent;
	final AlertDialog dialog;
	
	AdBlockCancelClickListener(ControlBarHandler controlBarHandler,
			AlertDialog alertDialog) {
		this.parent = controlBarHandler;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Positive button of the dialog that ControlBarHandler.onAdBlockClick shows when ad blocking is
 * off: it turns ad blocking on in both the stored setting and the manager, then enters ad-mark
 * mode.
 */
package com.quarolix.browser;

import android.view.View;

import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.view.dialog.AlertDialog;

class ConfirmClickListener implements View.OnClickListener {
	final ControlBarHandler parent;
	final AlertDialog dialog;

	ConfirmClickListener(ControlBarHandler controlBarHandler,
			AlertDialog alertDialog) {
		this.parent = controlBarHandler;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		BrowserSettings.setAdblockOpen(true);
		AdBlockManager.getInstance().setEnabled(true);
		parent.owner.enterAdMarkMode();
	}
}

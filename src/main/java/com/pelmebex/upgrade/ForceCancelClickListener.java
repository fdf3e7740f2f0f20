/*
 * Handles the Quit button of a forced upgrade dialog: it dismisses the dialog, finishes the host
 * activity so the old version cannot be used further, and reports UpgradeForceCancel.
 */
package com.pelmebex.upgrade;

import android.app.Activity;
import android.view.View;

import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

final class ForceCancelClickListener implements View.OnClickListener {
	
	final AlertDialog dialog;
	final Activity activity;
	ForceCancelClickListener(AlertDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
		EventReporter.withName("UpgradeForceCancel").report();
	}
	
}

/*
 * Dismisses a non-forced upgrade dialog and reports an UpgradeCancel event; the app keeps running
 * and nothing is downloaded.
 */
package com.pelmebex.upgrade;

import android.view.View;

import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

final class CancelClickListener implements View.OnClickListener {
	final AlertDialog dialog;
	CancelClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		EventReporter.withName("UpgradeCancel").report();
	}
}

/*
 * Handles the confirm button of the mobile-data warning: the user accepts using mobile data, so
 * the download service starts with the parent listener's URL and MD5, and a forced update then
 * finishes the activity.
 */
package com.pelmebex.upgrade;

import android.view.View;

import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

class MobileNetOkClickListener implements View.OnClickListener {
	
	final UpdateClickListener parent;
	final AlertDialog dialog;
	
	MobileNetOkClickListener(UpdateClickListener updateListener, AlertDialog dialog) {
		this.parent = updateListener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		EventReporter.withName("UpgradeMobileNetOk").report();
		UpgradeManager.startDownloadService(parent.apkUrl, parent.apkMd5);
		if (parent.forceUpdate) {
			parent.activity.finish();
		}
		dialog.dismiss();
	}
}

/*
 * Handles the positive button of the upgrade dialog, choosing between downloading at once and
 * asking first when on mobile data. The warning dialog built here passes itself and this listener
 * to MobileNetOkClickListener or MobileNetCancelClickListener. Those listeners read this
 * listener's fields to start the download, finish the activity, or quit.
 */
package com.pelmebex.upgrade;

import android.app.Activity;
import android.view.View;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.NetworkUtil;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.view.dialog.AlertDialog;

final class UpdateClickListener implements View.OnClickListener {
	
	final Activity activity; // 当前活动Activity
	final AlertDialog dialog;
	final boolean forceUpdate;
	final String apkUrl;
	final String apkMd5;
	
	UpdateClickListener(Activity activity, AlertDialog dialog, boolean forceUpdate,
			String url, String md5) {
		this.activity = activity;
		this.dialog = dialog;
		this.forceUpdate = forceUpdate;
		this.apkUrl = url;
		this.apkMd5 = md5;
	}
	
	@Override
	public void onClick(View v) {
		// The warning is skipped only when the local APK is already verified. The flag is reset
		// when the dialog opens, so a click made before ApkDownloadTask finishes still shows the
		// warning.
		if(!UpgradeManager.sApkVerified && NetworkUtil.isMobileNetwork(activity)) {
			dialog.dismiss();
			EventReporter.withName("UpgradeMobileNet").report();
			AlertDialog netDialog = new AlertDialog(activity);
			netDialog.setTitle(StringIds.Tips);
			netDialog.setMessageText(ResStrings.getString(StringIds.NetworkTips));
			if (forceUpdate) {
				// A forced update cannot be escaped by dismissing the warning.
				netDialog.setCanceledOnTouchOutside(false);
				netDialog.setBackCancelable(false);
			}
			netDialog.setNegativeButton(ResStrings.getString(StringIds.cancel), new MobileNetCancelClickListener(this, netDialog));
			netDialog.setPositiveButton(ResStrings.getString(StringIds.ok), new MobileNetOkClickListener(this, netDialog));
			netDialog.show();
		} else {
			EventReporter.withName("UpgradeClick").report();
			UpgradeManager.startDownloadService(apkUrl, apkMd5);
			if (forceUpdate) {
				activity.finish();
			}
			dialog.dismiss();
		}
	}
}

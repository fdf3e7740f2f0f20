/*
 * Handles the Install button shown once the local APK passes its MD5 check; it installs that file
 * and, when the update is forced, finishes the activity afterwards.
 */
package com.pelmebex.upgrade;

import android.app.Activity;
import android.view.View;

import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.EventReporter;

class InstallClickListener implements View.OnClickListener {
	
	final ApkDownloadTask task;
	
	InstallClickListener(ApkDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		Activity topAct = ActivityHolder.getCurrentActivity();
		// With no current activity to install from, it falls back to downloading through the
		// service.
		if (topAct == null) {
			UpgradeManager.startDownloadService(task.apkUrl, task.expectedMd5);
		} else {
			EventReporter.withName("UpgradeByDownloaded").report();
			ApkUtil.install(topAct.getApplication(), task.apkFile);
		}
		if (task.forceUpdate && topAct != null) {
			topAct.finish();
		}
		task.dialog.dismiss();
	}
}

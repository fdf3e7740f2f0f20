package com.pelmebex.upgrade;

import android.app.Activity;
import android.view.View;

import com.pelmebex.app.IconConfig.ActivityHolder;
import com.pelmebex.app.IconConfig.ApkUtil;
import com.pelmebex.app.IconConfig.ErrorReporter;

class InstallClickListener implements View.OnClickListener {
	
	final ApkDownloadTask task;
	
	InstallClickListener(ApkDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		Activity topAct = ActivityHolder.getTopActivity();
		if (topAct == null) {
			UpgradeManager.startDownloadService(task.apkUrl, task.expectedMd5);
		} else {
			ErrorReporter.report("UpgradeByDownloaded");
			ApkUtil.install(topAct.getApplication(), task.apkFile);
		}
		if (task.forceUpdate && topAct != null) {
			topAct.finish();
		}
		task.dialog.dismiss();
	}
}

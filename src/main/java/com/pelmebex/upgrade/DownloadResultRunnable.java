/*
 * Carries ApkDownloadRunnable's outcome back to UpgradeService; showProgress(-1) comes first, so
 * the notification is removed after both success and failure.
 */
package com.pelmebex.upgrade;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ToastUtil;

import java.io.File;

/**
 * Back on the main thread: installs the downloaded apk or tells that the download failed, then
 * ends this start of the service.
 */
class DownloadResultRunnable implements Runnable {

	final UpgradeService service;
	final File apkFile;
	final boolean ok;
	final int startId;

	DownloadResultRunnable(UpgradeService service, File apkFile, boolean ok, int startId) {
		this.service = service;
		this.apkFile = apkFile;
		this.ok = ok;
		this.startId = startId;
	}

	@Override
	public void run() {
		service.showProgress(-1);
		if (ok) {
			ToastUtil.showToast(StringIds.UpgradeDownloaded);
			ApkUtil.install(service.getApplication(), apkFile);
		} else {
			ToastUtil.showToast(StringIds.UpgradeFailed);
		}
		// stopSelf(startId) stops the service only if this was its latest start, so a newer
		// download request keeps it running.
		service.stopSelf(startId);
	}
}

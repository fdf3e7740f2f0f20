/*
 * Checks in the background whether an already downloaded update APK matches its expected MD5 and
 * publishes the outcome in UpgradeManager.sApkVerified. On success, it rewrites the open upgrade
 * dialog so that its positive button installs the local file through InstallClickListener instead
 * of downloading it again.
 */
package com.pelmebex.upgrade;

import android.text.TextUtils;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.Md5Util;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.view.dialog.AlertDialog;

import java.io.File;

final class ApkDownloadTask extends BackgroundTask {

	final File apkFile;
	final String expectedMd5;
	/**
	 * This is the same builder that produced the dialog's current text, so appending to it extends
	 * the message rather than replacing it.
	 */
	final StringBuilder messageBuilder;
	final AlertDialog dialog;
	final String apkUrl;
	final boolean forceUpdate;
	
	ApkDownloadTask(File apkFile, String md5, StringBuilder message, AlertDialog dlg, 
			String url, boolean forceUpdate) {
		this.apkFile = apkFile;
		this.expectedMd5 = md5;
		this.messageBuilder = message;
		this.dialog = dlg;
		this.apkUrl = url;
		this.forceUpdate = forceUpdate;
	}
	
	@Override
	public Object doInBackground() {
		String md5 = Md5Util.getMd5(apkFile);
		Object result ;
		// The match ignores case, and an empty computed or expected hash always counts as
		// unverified.
		if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(expectedMd5)
				&& md5.toUpperCase().equals(expectedMd5.toUpperCase())) {
			UpgradeManager.sApkVerified = true;
			result = true;
		} else {
			UpgradeManager.sApkVerified = false;
			result = false;
		}
		return result;
	}

	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null && (Boolean)result) {
			messageBuilder.append("\r\n");
			messageBuilder.append("\r\n");
			messageBuilder.append(ResStrings.getString(StringIds.UpgradeApkDownloaded));
			dialog.setMessageText(messageBuilder.toString());
			String currButtonText = ResStrings.getString(StringIds.InstallNow);
			dialog.setPositiveButton(currButtonText, new InstallClickListener(this));
		}
		
	}
}

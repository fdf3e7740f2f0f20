package com.pelmebex.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.ToastUtil;

/**
 * Downloads the upgrade apk named by KEY_DOWNLOAD_URL into UpgradeManager.getApkFile, checks it
 * against KEY_DOWNLOAD_MD5 when one is given, and starts its install.
 */
public class UpgradeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("KEY_DOWNLOAD_URL");
		if (TextUtils.isEmpty(url)) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		String md5 = intent.getStringExtra("KEY_DOWNLOAD_MD5");
		ToastUtil.showToast(StringIds.UpgradeStarted);
		new Thread(new ApkDownloadRunnable(this, url, md5, startId), "UpgradeDownload").start();
		return START_NOT_STICKY;
	}
}

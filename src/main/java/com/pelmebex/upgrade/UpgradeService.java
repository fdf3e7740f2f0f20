/*
 * A started, unbound service: each start with a URL gets its own ApkDownloadRunnable thread, whose
 * result returns through DownloadResultRunnable to stopSelf(startId). showProgress is the one
 * method the worker and the result step both call to draw or remove the shared notification.
 */
package com.pelmebex.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.ToastUtil;

/**
 * Downloads the upgrade apk named by KEY_DOWNLOAD_URL into UpgradeManager.getApkFile, with a
 * progress notification, checks it against KEY_DOWNLOAD_MD5 when one is given, and starts its
 * install.
 */
public class UpgradeService extends Service {

	/**
	 * Every progress update reuses this id, so each one replaces the last notification instead of
	 * adding another.
	 */
	static final int NOTIFY_ID = 0x7570;
	private static final String CHANNEL_ID = "upgrade";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing URL ends this start at once, with no download.
		String url = intent == null ? null : intent.getStringExtra("KEY_DOWNLOAD_URL");
		if (TextUtils.isEmpty(url)) {
			stopSelf(startId);
			// START_NOT_STICKY: if the process is killed the service is not restarted, so the
			// download is not retried.
			return START_NOT_STICKY;
		}
		// May be null; the downloaded file is then accepted without a check.
		String md5 = intent.getStringExtra("KEY_DOWNLOAD_MD5");
		ToastUtil.showToast(StringIds.UpgradeStarted);
		// Each start spawns a separate thread, so overlapping starts download in parallel.
		new Thread(new ApkDownloadRunnable(this, url, md5, startId), "UpgradeDownload").start();
		return START_NOT_STICKY;
	}

	/**
	 * Shows the download's progress, 0 to 100, in the notification; a negative value removes it.
	 */
	void showProgress(int percent) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) {
			return;
		}
		if (percent < 0) {
			manager.cancel(NOTIFY_ID);
			return;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Android O and later need a channel; it is created on first use and reused after.
			if (manager.getNotificationChannel(CHANNEL_ID) == null) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
						getString(StringIds.UpgradeNotifyTitle), NotificationManager.IMPORTANCE_LOW));
			}
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// setProgress(100, percent, false) draws a determinate bar; setOngoing keeps it from being
		// swiped away, so only showProgress(-1) removes it.
		builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(getString(StringIds.UpgradeNotifyTitle))
				.setContentText(getString(StringIds.UpgradeDownloading) + " " + percent + "%")
				.setProgress(100, percent, false)
				.setOngoing(true);
		manager.notify(NOTIFY_ID, builder.build());
	}
}

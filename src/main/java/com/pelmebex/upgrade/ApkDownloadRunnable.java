/*
 * Runs one upgrade download on the worker thread that UpgradeService starts, with the url,
 * expected MD5 and startId fixed at construction. run checks UpgradeManager.getApkFile(md5),
 * downloads only if that file is missing or fails the check, and reports whole-percent progress
 * through service.showProgress along the way. The outcome is written to
 * UpgradeManager.sApkVerified and posted to the main looper as a DownloadResultRunnable, which
 * finishes this startId.
 */
package com.pelmebex.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.z28j.mango.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the apk on a worker thread. A file already in place with the right MD5 is kept; else
 * the download goes to a .tmp file, renamed once complete and checked.
 */
class ApkDownloadRunnable implements Runnable {

	final UpgradeService service;
	final String url;
	final String md5;
	/**
	 * The start id from onStartCommand, carried through so that only this start of the service is
	 * stopped at the end.
	 */
	final int startId;

	ApkDownloadRunnable(UpgradeService service, String url, String md5, int startId) {
		this.service = service;
		this.url = url;
		this.md5 = md5;
		this.startId = startId;
	}

	@Override
	public void run() {
		// getApkFile may return null; then nothing is downloaded and ok stays false, so failure is
		// reported.
		File apkFile = UpgradeManager.getApkFile(md5);
		boolean ok = false;
		if (apkFile != null) {
			ok = apkFile.isFile() && matchesMd5(apkFile);
			if (!ok) {
				try {
					download(apkFile);
					ok = matchesMd5(apkFile);
				} catch (IOException e) {
					ok = false;
				}
				if (!ok) {
					// A file that failed the check, or a download that threw, is not left at
					// apkFile's path for the install step.
					apkFile.delete();
				}
			}
		}
		// True only when an MD5 was given and matched; with no MD5 a complete file counts as ok
		// but not as verified.
		UpgradeManager.sApkVerified = ok && !TextUtils.isEmpty(md5);
		// The result step shows toasts and stops the service, so it is posted to the main thread
		// rather than run here.
		new Handler(Looper.getMainLooper()).post(new DownloadResultRunnable(service, apkFile, ok, startId));
	}

	/**
	 * Without an MD5 to check against any complete file passes.
	 */
	private boolean matchesMd5(File file) {
		if (TextUtils.isEmpty(md5)) {
			return true;
		}
		String fileMd5 = Md5Util.getMd5(file);
		// Hex digests compare case-insensitively; a null digest from Md5Util fails the check.
		return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
	}

	private void download(File apkFile) throws IOException {
		// Writing to a side file means a half-finished download never sits at apkFile's path.
		File tmp = new File(apkFile.getAbsolutePath() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			// getContentLength gives -1 when the server sends no length; then total is not
			// positive and every percent is 0.
			long total = conn.getContentLength();
			long done = 0;
			int shown = -1;
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// Reports only when the whole percent changes, not on every 8 KB read; e.g.
					// with 819200 bytes in total, 4096 done gives 0 and 8192 gives 1.
					if (percent != shown) {
						shown = percent;
						service.showProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		// Renaming only after both streams are closed; if it fails the IOException reaches run,
		// which sets ok to false.
		if (!tmp.renameTo(apkFile)) {
			tmp.delete();
			throw new IOException("rename failed");
		}
	}
}

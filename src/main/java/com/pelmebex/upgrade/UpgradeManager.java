/*
 * Decides whether and how to offer an app update from a stored upgrade config, then builds the
 * upgrade dialog and wires its buttons to this package's listeners. checkUpgrade loads and caches
 * the config, applies the version and channel gates, and chooses forced and popup behaviour.
 * showUpgradeDialog shows the dialog and verifies any APK already on disk. The static config and
 * sApkVerified are shared with the listeners and the task.
 */
package com.pelmebex.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.model.UpdateConfig;
import com.z28j.mango.model.UpdateConfigMd5;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.view.dialog.AlertDialog;
import com.z28j.mango.view.dialog.CheckMessageDialog;

import java.io.File;

public class UpgradeManager {
	
	/**
	 * Loaded once and kept for the process; later calls never reload it, even after a gate has
	 * failed.
	 */
	static UpdateConfig config;		// 缓存的升级配置
	
	public static UpdateConfig getValidConfig() {
		UpdateConfig c = null;
		if (loadValidConfig() != null) {
			long vc = ChannelInfo.getVersionCode();
			// Narrows loadValidConfig further: a non-positive reddotVsersion means no limit,
			// otherwise vc=60 with reddotVsersion=50 returns null.
			if (config.reddotVsersion <=0 || vc <= config.reddotVsersion)
				c = config;
		}
		return c;
	}
	
	public static File getApkFile(String md5) {
		File apkfile = null;
		
		Context cx = ActivityHolder.getContext();
		if(cx != null) {
			
			File downloadDir = cx.getExternalCacheDir();
			if (downloadDir == null) {
				downloadDir = Environment.getExternalStorageDirectory();
			}
			
			if (downloadDir != null) {
				// Embedding the MD5 keeps APKs of different builds apart, for example md5 "abc"
				// gives updabc.apk; without an MD5 a shared upd.apk is used. Returns null when no
				// context or directory is available.
				if (TextUtils.isEmpty(md5)) {
					apkfile = new File(downloadDir.getAbsolutePath(), "upd.apk");
				} else {
					apkfile = new File(downloadDir.getAbsolutePath(), "upd" + md5 + ".apk");
				}
			}
		}
		return apkfile;
	}
	
	// 本地已下载的安装包是否已通过MD5校验
	static boolean sApkVerified = false;
	// 首先检查是否有升级
	public static void checkUpgrade(boolean byUser) {
		
		ensureInit();
		
		if (config == null) {
			config = ConfigStore.getConfig("upgrade_config", UpdateConfig.class);
		}
		
		if (config == null) {
			if (byUser) {
				ChannelInfo.showNoUpgradeTip();
			}
			return;
		}
		
		if(!config.open 
				|| TextUtils.isEmpty(config.apkurl)) 
		{
			// 没有更新可用
			if (byUser) {
				ToastUtil.showToast(StringIds.CheckUpgradeTipsNewest);
			}
			return;
		}
		
		long vc = ChannelInfo.getVersionCode();
		
		if (vc >= config.new_version) {
			if (byUser) {
				ToastUtil.showToast(StringIds.CheckUpgradeTipsNewest);
			}
			return;
		}
		
		if (!isInWhitelist()) {
			if (byUser) {
				ToastUtil.showToast(StringIds.CheckUpgradeTipsNewest);
			}
			return;
		}
		
		if (!isNotInBlacklist()) {
			if (byUser) {
				ToastUtil.showToast(StringIds.CheckUpgradeTipsNewest);
			}
			return;
		}
		
		// The update is forced when popup is "n-x" or when the installed version is at or below
		// closure_version, for example vc=100 with closure_version=100.
		boolean forceUpdate = "n-x".equals(config.popup);
		if (vc <= config.closure_version) {
			forceUpdate = true;
		}
		
		boolean showDialog = forceUpdate;
		if (!showDialog) {
			// A positive popupVsersion limits automatic popups to vc up to that value. Popup "0"
			// never pops up automatically, "1" pops up once per checkid, "n-1" pops up until the
			// refuse box is ticked, and any other value pops up every time.
			if ((config.popupVsersion<=0 || vc <= config.popupVsersion) && !"0".equals(config.popup)) {
				if ("1".equals(config.popup)) {
					showDialog = !PrefsUtil.getBoolean("KEY_HAS_POPUP_" + config.checkid, false);
				} else if ("n-1".equals(config.popup)) {
					showDialog = !PrefsUtil.getBoolean("KEY_HAS_REFUSE_" + config.checkid, false);
				} else {
					showDialog = true;
				}
			}
		}
			
		// A user-triggered check always shows the dialog once every gate has passed.
		if (byUser||showDialog) {
			showUpgradeDialog(forceUpdate, byUser);
		}
	
	}

	private static void showUpgradeDialog(boolean forceUpdate, boolean byUser) {
		if (config == null) {
			return;
		}
		
		Activity activity = ActivityHolder.getCurrentActivity();
		if (activity == null) {
			return;
		}
		
		String url = ChannelInfo.resolveUrl(config.apkurl);
		if (url == null) {
			url = config.apkurl;
		}
		
		String md5 = null;
		if (config.md5 != null) {
			// Takes the first entry with a non-empty MD5 whose matchUrl is either empty or matches
			// the whole resolved URL as a regular expression.
			for (UpdateConfigMd5 md5item : config.md5) {
				if (md5item != null 
						&& !TextUtils.isEmpty(md5item.md5) 
						&& (TextUtils.isEmpty(md5item.matchUrl)
								|| url.matches(md5item.matchUrl))) {
					md5 = md5item.md5;
					break;
				}
			}
		}
		
		File apkfile = getApkFile(md5);
		// Cleared before the dialog shows, so UpdateClickListener treats the file as unverified
		// until ApkDownloadTask reports a match.
		sApkVerified = false;
		
		String sizeStr = ApkUtil.formatSize(config.apksize);
		sizeStr = ResStrings.getString(StringIds.ApkFileSize) + sizeStr;
		// Kept alive after show, because ApkDownloadTask appends to this same builder, so the
		// dialog text grows instead of being rebuilt.
		StringBuilder message = new StringBuilder();
		
		if (!TextUtils.isEmpty(config.new_version_name)) {
			String text = ResStrings.getString(StringIds.NewVersionName) + config.new_version_name;
			message.append(text);
			message.append("\r\n");
		}
		
		message.append(sizeStr);
		message.append("\r\n"); 
		message.append("\r\n"); 
		message.append(config.content);
		
		if (forceUpdate) {
			message.append("\r\n");
			message.append("\r\n");
			message.append(ResStrings.getString(StringIds.ForeUpgradeTips));
		}
		
		 
		AlertDialog dialog = null;
		// The refuse checkbox appears only for automatic "n-1" popups; a user-requested check
		// never offers it.
		if ("n-1".equals(config.popup) && !byUser) {
			// N选1 可以选择不再提示
			CheckMessageDialog checkDlg = new CheckMessageDialog(activity);
			dialog = checkDlg;
			
			String strPrompt = ResStrings.getString(StringIds.NoLongerPrompt);
			checkDlg.setCheckText(strPrompt);
			checkDlg.setChecked(false);
			checkDlg.setOnCheckedChangeListener(new RefuseCheckListener());
		} else {
			// 其他情况不需要选择框
			dialog = new AlertDialog(activity);
			
			if (forceUpdate) {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setBackCancelable(false);
			}
		}

		// 设置取消按钮
		if (forceUpdate) {
			String neg = ResStrings.getString(StringIds.Quit);
			dialog.setNegativeButton(neg, new ForceCancelClickListener(dialog, activity));
		} else {
			String neg = ResStrings.getString(StringIds.cancel);
			dialog.setNegativeButton(neg, new CancelClickListener(dialog));
		}
		
		// 设置更新按钮
		String pos = ResStrings.getString(StringIds.ok);
		dialog.setPositiveButton(pos, new UpdateClickListener(activity, dialog, forceUpdate, url, md5));
		dialog.setTitleText(config.title);
		dialog.setMessageText(message.toString());
		
		dialog.show();
		
		// Set even for user-triggered shows, which also stops later automatic popups in "1" mode.
		PrefsUtil.putBoolean("KEY_HAS_POPUP_" + config.checkid, true);
		
		if (byUser) {
			EventReporter.withName("UpgradeDialogShowByUser").report();
		} else {
			EventReporter.withName("UpgradeDialogShow").report();
		}
		
		// Verification starts only after the dialog exists, because on success the task rewrites
		// this dialog's message and positive button.
		if (apkfile.exists()) {
			TaskRunner.execute(new ApkDownloadTask(apkfile, md5, message, dialog, url, forceUpdate));
		}
	}
	
	/**
	 * Applies the same gates as checkUpgrade but without popup or force logic, and returns null at
	 * the first gate that fails.
	 */
	public static UpdateConfig loadValidConfig() {
		ensureInit();
		
		if (config == null) {
			config = ConfigStore.getConfig("upgrade_config", UpdateConfig.class);
		}
		
		if (config == null) {
			return null;
		}
		
		if (!config.open) {
			return null;
		}
		
		if (TextUtils.isEmpty(config.apkurl)) {
			return null;
		}
		
		if (ChannelInfo.getVersionCode() >= config.new_version) {
			return null;
		}
		
		if (!isInWhitelist()) {
			return null;
		}
		
		if (!isNotInBlacklist()) {
			return null;
		}
		
		return config;
	}

	/**
	 * Does nothing when there is no context; UpgradeService receives the URL and MD5 through these
	 * extras.
	 */
	static void startDownloadService(String url, String md5) {
		Context context = ActivityHolder.getContext();
		if (context == null) {
			return;
		}
		
		Intent intent = new Intent(context, UpgradeService.class);
		intent.putExtra("KEY_DOWNLOAD_URL", url);
		intent.putExtra("KEY_DOWNLOAD_MD5", md5);
		context.startService(intent);
	}
	
	private static void ensureInit() {

	}
	

	/*
		渠道检查 
		whitelist is null 直接不管，whitelist列表不为null的话，判断自己的渠道号是否在白名单里面，如果在，提示，不在，不提示
		blacklist is null 或空 直接不管，blacklist列表不为空的话，判断自己的渠道号是否在黑名单里面，如果在，不提示，不在，提示
	 */
	private static boolean isNotInBlacklist() {
		// A missing list, context or channel all count as not blacklisted, and an empty-string
		// entry never matches.
		if (config == null || config.blacklist == null) {
			return true;
		}
		
		Context ctx =ActivityHolder.getContext();
		if (ctx == null) {
			return true;
		}
		
		String ch = ChannelInfo.getRealChannel(ctx);
		if (TextUtils.isEmpty(ch)) {
			return true;
		}
		
		for (String c : config.blacklist) {
			if (!TextUtils.isEmpty(c) && c.equals(ch)) {
				return false;
			}
		}

		return true;
	}


	/**
	 * A null whitelist admits everyone, and so does an unknown channel; a non-null list, even an
	 * empty one, admits only the channels listed in it.
	 */
	private static boolean isInWhitelist() {
		if (null != config && null != config.whitelist) {
			Context ctx =ActivityHolder.getContext();
			if (ctx != null) {
				String ch = ChannelInfo.getRealChannel(ctx);
				if(!TextUtils.isEmpty(ch)) {
					for(String s : config.whitelist) {
						if(!TextUtils.isEmpty(s) && s.equals(ch)) {
							return true;
						}
					}
					return false;
				}
			}
		}
		
		return true;
	}


}

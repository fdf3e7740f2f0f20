/*
 * Manages which download app the user has picked and hands URLs to an external editor activity.
 * The downloader list comes from the "downloader_list" config, and the choice is kept in the
 * "KEY_DOWNLOADER" preference and cached in selectedDownloader. "DEFAULT" and "SYSTEM" are always
 * accepted. Any other choice must appear in the list and be installed, and it is replaced by
 * "DEFAULT" when it is not.
 */
package com.quarolix.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.quarolix.browser.R;
import com.quarolix.gson.model.DownloaderConfig;
import com.quarolix.gson.model.DownloaderListConfig;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.util.StringUtils;
import com.z28j.mango.util.ToastUtil;

public class DownloaderManager {

    private static DownloaderListConfig downloaderListConfig = null;

    /**
     * 获取下载器列表配置
     */
    public static DownloaderListConfig getDownloaderList() {
        // A null result is not cached, so the config is asked again on the next call.
        if (downloaderListConfig == null) {
            downloaderListConfig = ConfigStore.getConfig("downloader_list", DownloaderListConfig.class);
        }
        return downloaderListConfig;
    }

    /**
     * Sends the URL as a plain-text share intent to an explicit activity of another app; if that
     * activity can't be started, the failure is reported and a toast shown. Nothing happens
     * without a current activity or with an empty URL.
     */
    public static void openInEditor(String url) {
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity != null && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = buildShareIntent(url);
                if (intent != null) {
                    intent.setComponent(new ComponentName("com.dv.adm.pay", "com.dv.adm.pay.AEditor"));
                    activity.startActivity(intent);
                }
            } catch (Exception err) {
                EventReporter.withName("downloadByAdmError").report();
                ToastUtil.showToast(R.string.b1);
            }
        }
    }

    private static String selectedDownloader = null;

    /**
     * The pref is read once, but availability is checked on every call, so an uninstalled app
     * falls back to "DEFAULT" on the next call.
     */
    public static String getSelectedDownloader() {
        if (selectedDownloader == null) {
            selectedDownloader = PrefsUtil.getString("KEY_DOWNLOADER", "DEFAULT");
        }

        if (!isDownloaderAvailable(selectedDownloader)) {
            // This recursion ends after one level, because setSelectedDownloader stores "DEFAULT",
            // which is always available.
            setSelectedDownloader("DEFAULT");
        }

        return selectedDownloader;
    }

    /**
     * Package names are matched against the list case-insensitively; "DEFAULT" and "SYSTEM" count
     * as available without any check.
     */
    public static boolean isDownloaderAvailable(String pkgName) {
        if (StringUtils.isEqual(pkgName, "DEFAULT")
                || StringUtils.isEqual(pkgName, "SYSTEM")) {
            return true;
        }

        DownloaderListConfig listConfig = getDownloaderList();
        if (listConfig != null && listConfig.donwloaders != null) {
            for (DownloaderConfig d : listConfig.donwloaders) {
                if (StringUtils.isEqualIgnoreCase(d.pkgName, pkgName)) {
                    return ChannelInfo.isPackageInstalled(pkgName);
                }
            }
        }

        return false;
    }

    /**
     * Built-in choices map to string resources; others take the display name of their list entry,
     * or null when no entry matches.
     */
    public static String getSelectedDownloaderName() {
        String downloaderPkgName = getSelectedDownloader();

        String downloaderDisplayName = null;
        if (StringUtils.isEqual(downloaderPkgName, "DEFAULT")) {
            downloaderDisplayName = ResStrings.getString(R.string.ar);
        } else if (StringUtils.isEqual(downloaderPkgName, "SYSTEM")) {
            downloaderDisplayName = ResStrings.getString(R.string.ek);
        } else {
            DownloaderConfig downloaderConfig = findDownloaderConfig(downloaderPkgName);
            downloaderDisplayName = downloaderConfig != null ? downloaderConfig.downloaderName : null;
        }

        return downloaderDisplayName;
    }

    /**
     * Stores the choice, or "DEFAULT" when it isn't available, then clears the cache and reloads
     * it so selectedDownloader matches the stored pref.
     */
    public static void setSelectedDownloader(String selectedDownloader) {
        if (!isDownloaderAvailable(selectedDownloader)) {
            selectedDownloader = "DEFAULT";
        }

        PrefsUtil.putString("KEY_DOWNLOADER", selectedDownloader);

        DownloaderManager.selectedDownloader = null;
        getSelectedDownloader();
    }

    public static DownloaderConfig findDownloaderConfig(String downloaderPkgName) {
        DownloaderListConfig listConfig = getDownloaderList();
        if (listConfig != null && listConfig.donwloaders != null) {
            for (DownloaderConfig d : listConfig.donwloaders) {
                if (StringUtils.isEqualIgnoreCase(d.pkgName, downloaderPkgName)) {
                    return d;
                }
            }
        }

        return null;
    }

    /**
     * Returns null for empty text; otherwise it returns an ACTION_SEND intent carrying the text
     * under three extras, so receivers reading any one of them get it.
     */
    private static Intent buildShareIntent(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        if (!TextUtils.isEmpty(text)) {
            intent.putExtra("sms_body", text);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("Kdescription", text);
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, "分享xxx");
        intent.putExtra(Intent.EXTRA_TITLE, "我是标题xxx");
        // The new-task flag lets the intent be started from a context outside an activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

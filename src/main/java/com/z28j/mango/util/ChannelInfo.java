package com.z28j.mango.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelmebex.app.StringIds;

import java.io.File;

/**
 * The app's version and release channel (manifest meta-data), and what it asks of other apps:
 * installed packages, the market, the app details screen, downloaders.
 */
public class ChannelInfo {

    private static final String KEY_INSTALL_CHANNEL = "KEY_INSTALL_CHANNEL";

    /**
     * A meta-data value of the application in the manifest; null when absent.
     */
    public static String getConfigValue(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || !meta.containsKey(key)) {
                return null;
            }
            Object value = meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The channel this package was released through.
     */
    public static String getRealChannel(Context context) {
        return getConfigValue(context, "UMENG_CHANNEL");
    }

    /**
     * The channel of the first run, kept across updates from other channels.
     */
    public static String getInstallChannel(Context context) {
        String channel = PrefsUtil.getString(KEY_INSTALL_CHANNEL, null);
        if (channel == null) {
            channel = getRealChannel(context);
            if (channel != null) {
                PrefsUtil.putString(KEY_INSTALL_CHANNEL, channel);
            }
        }
        return channel;
    }

    public static String getSubChannel(Context context) {
        return getConfigValue(context, "SUB_CHANNEL");
    }

    public static String getChannelName(Context context) {
        return getConfigValue(context, "CHANNEL_NAME");
    }

    public static String getIconType(Context context) {
        return getConfigValue(context, "ICON_TYPE");
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(ActivityHolder.getContext());
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isPackageInstalled(String packageName) {
        Context context = ActivityHolder.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the market page of the package so it can be installed.
     */
    public static void installApp(String packageName) {
        Context context = ActivityHolder.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    /**
     * Opens the system's details screen of this app; false when it could not be opened.
     */
    public static boolean openAppDetails(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        return start(activity, intent);
    }

    /**
     * Starts the downloader app of the package.
     */
    public static void showDownloader(String packageName) {
        Context context = ActivityHolder.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(context, intent);
        }
    }

    /**
     * Opens the system download manager's list.
     */
    public static void showSystemDownloader() {
        Context context = ActivityHolder.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    public static void showNoUpgradeTip() {
        ToastUtil.showToast(StringIds.CheckUpgradeTipsNewest);
    }

    /**
     * The URL with "{channel}" replaced by this package's channel; null when there is nothing to
     * replace.
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("{channel}")) {
            return null;
        }
        String channel = getRealChannel(ActivityHolder.getContext());
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        return url.replace("{channel}", channel);
    }

    /**
     * Deletes the files in the app's cache directories.
     */
    public static void clearCache() {
        Context context = ActivityHolder.getContext();
        if (context == null) {
            return;
        }
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ApkUtil.deleteFile(child);
            }
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Locates, downloads and offers the optimized font file. applyDefaultFont sets fontPath under
 * MainConstants.rootDir and must run first; until then isFontFileReady and isSupported return
 * false and downloadFont does nothing. A download writes to fontPath. On completion
 * FontDownloadListener enables the font and shows the restart dialog built here.
 */
package com.quarolix.support;

import android.app.Activity;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.gson.model.FontConfig;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.util.ViewUtils;
import com.z28j.mango.view.dialog.AlertDialog;

import java.io.File;

public class FontManager {

    private static String fontPath = null;

    public static void applyDefaultFont() {
        fontPath = MainConstants.rootDir + File.separator + "FONTS" + File.separator + "default.ttf";
        // The font is applied only when the file already exists as a regular file.
        if (isFontFileReady()) {
            ViewUtils.applyFont(fontPath);
        }
    }

    public static boolean isFontFileReady() {
        if (fontPath != null) {
            File f = new File(fontPath);
            return f.exists() && f.isFile();
        }

        return false;
    }

    /**
     * The optimized font can be had when its file is in place or a download for it is configured.
     */
    public static boolean isSupported() {
        if (isFontFileReady()) {
            return true;
        }
        FontConfig fontConfig = ConfigStore.getConfig("font_config", FontConfig.class);
        // A non-empty fontPath is also required because it is where downloadFont writes the file.
        return fontConfig != null && !TextUtils.isEmpty(fontConfig.downloadUrl) && !TextUtils.isEmpty(fontPath);
    }

    private static BaseDownloadTask fontDownloadTask = null;

    public static void downloadFont() {
        FontConfig fontConfig = ConfigStore.getConfig("font_config", FontConfig.class);
        if (fontConfig == null || TextUtils.isEmpty(fontConfig.downloadUrl)) {
            return ;
        }

        String downloadUrl = fontConfig.downloadUrl;
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(fontPath)) {
            return ;
        }

        // Only one download runs at a time; a second request while one runs just repeats the
        // toast.
        if (fontDownloadTask != null && fontDownloadTask.isRunning()) {
            ToastUtil.showToast(R.string.bc);
            return ;
        }

        ToastUtil.showToast(R.string.bc);
        FontDownloadListener downloadListener = new FontDownloadListener();
        BaseDownloadTask task = FileDownloader.getImpl().create(downloadUrl).setPath(fontPath).setListener(downloadListener);
        // The task is kept in fontDownloadTask so the running check above can see it on later
        // calls.
        fontDownloadTask = task;
        task.ready();
        task.setAutoRetryTimes(1);
        if (!task.isUsing()) {
            try {
                // Starts queued tasks registered with this listener; false asks FileDownloader for
                // a parallel rather than serial start, and start failures are ignored.
                FileDownloader.getImpl().start(downloadListener, false);
            } catch (Exception err) {
            }
        }
    }

    /**
     * Shows the restart dialog on the current activity, or nothing when there is none.
     */
    public static void showFontDownloadDialog() {
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity != null) {
            AlertDialog dialog = new AlertDialog(activity);
            dialog.setTitleText(ResStrings.getString(R.string.bv))
                    .setMessageText(ResStrings.getString(R.string.by))
                    .setNegativeButton(ResStrings.getString(R.string.dc), new DismissClickListener(dialog))
                    .setPositiveButton(ResStrings.getString(R.string.dw), new ExitConfirmClickListener(dialog, activity))
                    .show();
        }
    }
}

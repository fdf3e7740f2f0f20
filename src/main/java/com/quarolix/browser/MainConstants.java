/*
 * Static storage paths that can change and are shared across the app. The field initialisers point
 * under external storage. initDirs, called from MainApplication.onCreate, moves them to the parent
 * of the app's external cache directory. It then resolves the download and image directories,
 * falling back to defaults when a configured location cannot be prepared. Code that reads the
 * fields before initDirs sees the initial defaults.
 */
package com.quarolix.browser;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;

import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.Logger;

import java.io.File;

public class MainConstants {

    /**
     * Defaults, kept unchanged when the external cache directory is unavailable.
     */
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Fuli";
    public static String downloadRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download";
    public static String downloadDir = downloadRootDir;
    /**
     * Holds the download path only until resolveImagesDir sets the image cache root.
     */
    public static String imagesCacheDir = downloadDir;
    public static String imagesDir = rootDir + File.separator + "IMAGES";
    public static String webappDir = rootDir + File.separator + "WEBAPP";
    public static String webtabDir = rootDir + File.separator + "WEBTAB";
    public static String shotDir = rootDir + File.separator + "SHOT";
    public static String adMarksFile = rootDir + File.separator + "admarks.json";
    /**
     * Black with alpha 0x44 out of 0xFF, a partly transparent mask.
     */
    public static final int MASK_COLOR = Color.parseColor("#44000000");
    /**
     * Copied from the address bar mode setting in initDirs; 0 before that.
     */
    public static int cacheMode = 0;

    public static void initDirs(Context context) {
        cacheMode = BrowserSettings.getAddressBarMode();
        // Null when external storage is unavailable; every path then keeps its default and neither
        // resolver runs.
        java.io.File file = context.getExternalCacheDir();
        if (file != null) {
            rootDir = file.getAbsolutePath();
            imagesDir = rootDir + File.separator + "IMAGES";
            webappDir = rootDir + File.separator + "WEBAPP";
            shotDir = rootDir + File.separator + "SHOT";
            webtabDir = rootDir + File.separator + "WEBTAB";

            // The cache directory's parent becomes the root, replacing the assignments above: a
            // cache dir of /storage/x/cache gives root /storage/x and images under
            // /storage/x/IMAGES.
            rootDir = new File(rootDir).getParentFile().getAbsolutePath();
            if (rootDir != null) {
                imagesDir = rootDir + File.separator + "IMAGES";
                webappDir = rootDir + File.separator + "WEBAPP";
                shotDir = rootDir + File.separator + "SHOT";
                webtabDir = rootDir + File.separator + "WEBTAB";
                adMarksFile = rootDir + File.separator + "admarks.json";
                resolveDownloadDir(context);
                resolveImagesDir(context);

                Logger.debug("MainConstants", "IMAGES_DIR:" + imagesDir);
                Logger.debug("MainConstants", "DOWNLOAD_DIR:" + downloadDir);
            }
        }
    }

    /**
     * Chooses the public Downloads directory, with rootDir/Download as fallback. It applies the
     * user's custom location, prepares that directory, updates the static fields and returns the
     * chosen path.
     */
    public static String resolveDownloadDir(Context context) {
        File downloadRoot = new File(MainConstants.rootDir + File.separator + "Download");
        // Any exception here keeps the rootDir/Download fallback.
        try {
            downloadRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } catch (Exception ignore) {

        }
        if (downloadRoot != null) {
            downloadRootDir = downloadRoot.getAbsolutePath();
            // The custom location setting falls back to the public root.
            downloadDir = BrowserSettings.getCustomDownloadLocation(downloadRootDir);
            File downloadDir2 = new File(downloadDir);

            boolean canObtaion = false;
            // A plain file at the root path is deleted first. A missing root is created, and if
            // that fails the custom location is not prepared.
            if (downloadRoot.exists()) {
                if (downloadRoot.isFile()) {
                    ApkUtil.deleteFile(downloadRoot);
                    canObtaion = ApkUtil.prepareDirectory(downloadDir2);
                } else {
                    canObtaion = ApkUtil.prepareDirectory(downloadDir2);
                }
            } else {
                boolean mkSuccess = downloadRoot.mkdirs();
                if (mkSuccess) {
                    canObtaion = ApkUtil.prepareDirectory(downloadDir2);
                }
            }
            if (canObtaion) {
                return downloadDir;
            }
            // On failure the root becomes rootDir/Download and DownloadDirInvalid is reported;
            // this fallback is not created here.
            downloadRoot = new File(MainConstants.rootDir + File.separator + "Download");
            EventReporter.withName("DownloadDirInvalid").report();
        }
        downloadRootDir = downloadRoot.getAbsolutePath();
        downloadDir = downloadRootDir;

        return downloadDir;
    }

    /**
     * Same scheme for the image cache. The default is IMAGES under the cache parent, or under
     * rootDir when there is no cache dir. The setting may override it, and on failure the default
     * is used and ImagesCacheDirInvalid reported.
     */
    public static String resolveImagesDir(Context context) {
        File dir = new File(rootDir + File.separator + "IMAGES");
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            cacheDir = cacheDir.getParentFile();
            dir = new File(cacheDir.getAbsolutePath() + File.separator + "IMAGES");
        }

        if (dir != null) {
            imagesCacheDir = dir.getAbsolutePath();
            imagesDir = BrowserSettings.getImagesCacheLocation(imagesCacheDir);
            File imagesDir2 = new File(imagesDir);
            boolean canObtaion = false;
            if (dir.exists()) {
                if (dir.isFile()) {
                    ApkUtil.deleteFile(dir);
                    canObtaion = ApkUtil.prepareDirectory(imagesDir2);
                } else {
                    canObtaion = ApkUtil.prepareDirectory(imagesDir2);
                }
            } else {
                boolean mkSuccess = dir.mkdirs();
                if (mkSuccess) {
                    canObtaion = ApkUtil.prepareDirectory(imagesDir2);
                }
            }
            if (canObtaion) {
                return imagesDir;
            }
            EventReporter.withName("ImagesCacheDirInvalid").report();
        }

        imagesCacheDir = dir.getAbsolutePath();
        // Both fields end up equal to the default path.
        imagesDir = imagesCacheDir;
        return imagesDir;
    }
}

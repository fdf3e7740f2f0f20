/*
 * Clears stored browser data: web cache and database directories, cookies, history, form data and
 * HTTP auth credentials. Most methods use ActivityHolder's context and do nothing, or return null,
 * when it is absent. clearHistory instead needs DatabaseHolder.initDatabases to have run, because
 * it uses the session directly.
 */
package com.quarolix.support;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewDatabase;

import com.quarolix.browser.history.HistoryDatabase;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ApkUtil;

public class WebDataCleaner {

    public static String getWebCacheDir() {
        Context context = ActivityHolder.getContext();
        // getDir creates the private directory if it is absent, so the returned path exists.
        return context == null ? null : context.getDir("webcache", Context.MODE_PRIVATE).getPath();
    }

    public static String getDatabaseDir() {
        Context context = ActivityHolder.getContext();
        return context == null ? null : context.getDir("database", Context.MODE_PRIVATE).getPath();
    }

    /**
     * Returns true unless either deletion throws.
     */
    public static boolean clearWebDirs() {
        try {
            ApkUtil.deleteFile(getWebCacheDir());
            ApkUtil.deleteFile(getDatabaseDir());
            return true;
        } catch (Exception err) {
        }
        return false;
    }

    public static void clearCookies() {
        Context context = ActivityHolder.getContext();
        if (context != null) {
            // From Lollipop the manager flushes and then removes cookies asynchronously, reporting
            // to CookieResultCallback; older versions need CookieSyncManager created before
            // CookieManager is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.flush();
                cookieManager.removeAllCookies(new CookieResultCallback());
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
            }
        }
    }

    /**
     * Deletes every entry of the browsing history.
     */
    public static void clearHistory() {
        DatabaseHolder.getDaoSession().getHistoryDao().deleteAll();
    }

    public static void clearFormData() {
        Context context = ActivityHolder.getContext();
        if (context != null) {
            WebViewDatabase.getInstance(context).clearFormData();
        }
    }

    public static void clearHttpAuth() {
        Context context = ActivityHolder.getContext();
        if (context != null) {
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
            // The separate username and password store is cleared only on versions before API 18.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                WebViewDatabase.getInstance(context).clearUsernamePassword();
            }
        }
    }

    public static void disableBrowserSetting() {
        HistoryDatabase.getInstance().setEnabled(false);
    }
}

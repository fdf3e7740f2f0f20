/*
 * Stores the browser's user settings behind static getters and setters, split over two key-value
 * stores: a private SharedPreferences file named NAME_SETTING_CONFIG, reached through the
 * read/save helpers once init has supplied a context, and PrefsUtil, called directly for the other
 * keys. Several settings keep an int cache that each matching setter clears and refills right
 * after writing. Setters whose change must be applied elsewhere raise a one-shot flag that a
 * caller collects with the matching consume method. Other helpers turn stored indexes into text
 * sizes, user-agent strings and display labels.
 */
package com.quarolix.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.webkit.WebSettings;

import com.quarolix.support.AdManager;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.gson.model.AdConfig;
import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.util.ResStrings;

import java.lang.ref.WeakReference;

public class BrowserSettings {

    /**
     * Set by init; while it is null or its context has been collected, every read helper returns
     * its default and every save helper does nothing.
     */
    private static WeakReference<Context> appContextRef;
    /**
     * One-shot change flags, each raised after the store write in its setters and cleared by the
     * matching consume method, so one caller learns of a change once.
     */
    private static boolean webSettingsChanged = false;
    private static boolean immersiveChanged = false;
    private static boolean searchChanged = false;
    /**
     * Lazy caches: -1 means not read yet; otherwise the boolean caches hold 0 for false and 1 for
     * true, and the two index caches hold the stored index. Once filled, a getter never reads the
     * store again until the matching setter resets the cache.
     */
    private static int showHttpsIconCache = -1;
    private static int forbidAlertCache = -1;
    private static int noFootprintCache = -1;
    private static int superWebCacheState = -1;
    private static int superBlockCache = -1;
    private static int doNotTrackCache = -1;
    private static int hiddenIdentityCache = -1;
    private static int useHomePullGestureCache = -1;
    private static int homePullGestureIndexCache = -1;
    private static int loadImagesCache = -1;
    private static int autoReopenCache = -1;
    private static int imageBrowseVolumeCache = -1;
    private static int fullScreenModeCache = -1;
    private static int autoMiniBarCache = -1;
    private static int hideStatusBarCache = -1;


    /**
     * 初始化
     * @param context Context
     */
    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so a passed activity is not held.
        // Call this before any NAME_SETTING_CONFIG setting is read or saved.
        BrowserSettings.appContextRef = new WeakReference<>(context.getApplicationContext());
    }


    /**
     * 字符串读取
     * @param key 键值
     * @param defaultValue 值为空时, 默认值
     * @return 字符串
     */
    private static String readString(String key, String defaultValue) {
        // A null key, a missing init or a collected context all fall back to defaultValue instead
        // of failing.
        if (key != null && appContextRef != null) {
            Context context = appContextRef.get();
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("NAME_SETTING_CONFIG", Context.MODE_PRIVATE);
                return preferences.getString(key, defaultValue);
            }
        }
        return defaultValue;
    }


    /**
     * 整型读取
     * @param key 键值
     * @param defaultValue 值为空时, 默认值
     * @return 整型
     */
    private static int readInt(String key, int defaultValue) {
        if (key != null && appContextRef != null) {
            Context context = appContextRef.get();
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("NAME_SETTING_CONFIG", Context.MODE_PRIVATE);
                return preferences.getInt(key, defaultValue);
            }
        }
        return defaultValue;
    }


    /**
     * 布尔参数读取
     * @param key 键值
     * @param defaultValue 值为空时, 默认值
     * @return 布尔参数
     */
    private static boolean readBoolean(String key, boolean defaultValue) {
        // Same fallback rules as readString; a missing key also yields defaultValue.
        if (key != null && appContextRef != null) {
            Context context = appContextRef.get();
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("NAME_SETTING_CONFIG", Context.MODE_PRIVATE);
                return preferences.getBoolean(key, defaultValue);
            }
        }
        return defaultValue;
    }


    /**
     * 布尔参数保存
     * @param key 键值
     * @param value 值
     */
    private static void saveBoolean(String key, Boolean value) {
        // The boxed parameter lets a null value be rejected here; a null key or value, a missing
        // init or a collected context make the save a silent no-op.
        if (key != null && value != null && appContextRef != null) {
            Context context = appContextRef.get();
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("NAME_SETTING_CONFIG", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(key, value);
                // commit writes synchronously; its success result is ignored, so a failed write is
                // not reported.
                editor.commit();
            }
        }
    }


    /**
     * 整型值保存
     * @param key 键值
     * @param value 值
     */
    private static void saveInt(String key, Integer value) {
        if (key != null && value != null && appContextRef != null) {
            Context context = appContextRef.get();
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("NAME_SETTING_CONFIG", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        }
    }


    /**
     * 字串保存
     * @param key 键值
     * @param value 值
     */
    private static void saveString(String key, String value) {
        if (key != null && value != null && appContextRef != null) {
            Context context = appContextRef.get();
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("NAME_SETTING_CONFIG", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.commit();
            }
        }
    }


    /**
     * 下载的APK文件是否自动安装
     * @return 是否自动安装
     */
    public static boolean isInstallApkAutomatically() {
        // Defaults to true when nothing has been stored yet.
        return readBoolean("KEY_InstallApkAutomatically", true);
    }


    public static void setInstallApkAutomatically(boolean value) {
        saveBoolean("KEY_InstallApkAutomatically", value);
    }


    /**
     * 玩法_福利广告开关
     * @return 是否开启
     */
    public static boolean isWelfareAndAdAllowed() {
        // The stored choice only counts when an ad config exists and allows closing welfare and
        // ads; every other case, including no init, a collected context or a null config, answers
        // true. Example: stored false with allowCloseWelfareAndAd false still returns true.
        if (appContextRef != null) {
            Context context = appContextRef.get();
            if (context != null) {
                AdConfig adConfig = AdManager.getAdConfig(context);
                if (adConfig != null && adConfig.allowCloseWelfareAndAd) {
                    return readBoolean("KEY_WelfareAndAd", true);
                }
            }
        }
        return true;
    }


    public static void setWelfareAndAd(boolean value) {
        saveBoolean("KEY_WelfareAndAd", value);
    }


    /**
     * 快捷查询引擎
     * @return 已选的搜索引擎
     */
    public static String getSearchEngine() {
        // Returns null until an engine has been saved.
        return readString("KEY_SEARCH_ENGINE_SELECTED", null);
    }


    public static void setSearchEngine(String engine) {
        saveString("KEY_SEARCH_ENGINE_SELECTED", engine);
        // Raised after the write, so whoever consumes the flag reads the new engine.
        searchChanged = true;
    }


    /**
     * 返回搜索设置是否有变化, 读取后复位
     */
    public static boolean consumeSearchChanged() {
        // Test-and-clear: the first call after a search change returns true, and later calls
        // return false until another search setter runs.
        if (searchChanged) {
            searchChanged = false;
            return true;
        }
        return searchChanged;
    }


    public static boolean consumeWebSettingsChanged() {
        // Same test-and-clear rule, for the flag raised by font size, user-agent and image-loading
        // setters.
        if (webSettingsChanged) {
            webSettingsChanged = false;
            return true;
        }
        return webSettingsChanged;
    }


    public static boolean consumeImmersiveChanged() {
        // Same test-and-clear rule, for the flag raised only by setImmersiveBrowsing.
        if (immersiveChanged) {
            immersiveChanged = false;
            return true;
        }
        return immersiveChanged;
    }

    public static int getThemeIndex() {
        // Defaults to index 2 when nothing is stored.
        return readInt("KEY_ThemeIndex", 2);
    }

    public static void setThemeIndex(int index) {
        saveInt("KEY_ThemeIndex", index);
    }

    public static boolean isImmersiveBrowsing() {
        return readBoolean("KEY_ImmersiveBrowsing", true);
    }

    public static void setImmersiveBrowsing(boolean immersive) {
        saveBoolean("KEY_ImmersiveBrowsing", immersive);
        immersiveChanged = true;
    }

    public static boolean isOptimizeFont() {
        return readBoolean("KEY_OptmizeFont", true);
    }

    public static void setOptimizeFont(boolean optimize) {
        saveBoolean("KEY_OptmizeFont", optimize);
    }

    /**
     * 浏览设置: 网页字体大小档位 (0~4)
     */
    public static int getFontSize() {
        // Stored as a step from 0 to 4, default 2; getTextSize and getFontSizeName turn the step
        // into a WebView text size and a label.
        return readInt("KEY_WebviewFontSize", 2);
    }

    public static void setWebviewFontSize(int fontSize) {
        saveInt("KEY_WebviewFontSize", fontSize);
        // Raises the web-settings flag so the new size can be picked up via
        // consumeWebSettingsChanged.
        webSettingsChanged = true;
    }

    public static WebSettings.TextSize getTextSize() {
        // Steps 0 to 4 map in order from SMALLEST to LARGEST; any other stored value, such as 7 or
        // -1, falls back to NORMAL, the same as the default step 2.
        switch (getFontSize()) {
            case 0:
                return WebSettings.TextSize.SMALLEST;
            case 1:
                return WebSettings.TextSize.SMALLER;
            case 2:
                return WebSettings.TextSize.NORMAL;
            case 3:
                return WebSettings.TextSize.LARGER;
            case 4:
                return WebSettings.TextSize.LARGEST;
            default:
                return WebSettings.TextSize.NORMAL;
        }
    }

    public static String getHomePullGestureName(int value) {
        // Out-of-range values get the index 0 label, which is also the default of
        // getHomePullGestureIndex.
        switch (value) {
            case 0:
                return ResStrings.getString(R.string.bi);
            case 1:
                return ResStrings.getString(R.string.bg);
            case 2:
                return ResStrings.getString(R.string.bf);
            case 3:
                return ResStrings.getString(R.string.bh);
            case 4:
                return ResStrings.getString(R.string.be);
            default:
                return ResStrings.getString(R.string.bi);
        }
    }

    public static String getFontSizeName(Resources res, int value) {
        // Looks up labels through the given Resources instead of ResStrings; out-of-range values
        // get the step 2 label, matching the default font step.
        switch (value) {
            case 0:
                return res.getString(R.string.bn);
            case 1:
                return res.getString(R.string.bm);
            case 2:
                return res.getString(R.string.bl);
            case 3:
                return res.getString(R.string.bj);
            case 4:
                return res.getString(R.string.bk);
            default:
                return res.getString(R.string.bl);
        }
    }

    /**
     * WEBVIEW - ADBLOCK
     */
    public static boolean isAdblockOpen() {
        // Off by default.
        return readBoolean("KEY_ADBLOCK_OPEN", false);
    }


    public static void setAdblockOpen(boolean isAdblockOpen) {
        saveBoolean("KEY_ADBLOCK_OPEN", isAdblockOpen);
    }


    public static boolean isAdblockTipsOpen() {
        return readBoolean("KEY_ADBLOCK_TIPS_OPEN", true);
    }


    public static void setAdblockTipsOpen(boolean isAdblockTipsOpen) {
        saveBoolean("KEY_ADBLOCK_TIPS_OPEN", isAdblockTipsOpen);
    }


    public static int getWebviewUa() {
        // Preset index 0 to 3, default 0; getUserAgent maps it to a string, getUserAgentName to a
        // label, and the UA settings page lists the presets in that same order.
        return readInt("KEY_WebviewUa", 0);
    }


    public static void setWebviewUa(int value) {
        saveInt("KEY_WebviewUa", value);
        webSettingsChanged = true;
    }


    public static boolean isUseCustomUa() {
        // When true, getUserAgent returns getCustomUa and ignores the preset index.
        return readBoolean("KEY_USE_CUSTOM_UA", false);
    }

    public static void setUseCustomUa(boolean useCustomUa) {
        saveBoolean("KEY_USE_CUSTOM_UA", useCustomUa);
        webSettingsChanged = true;
    }


    public static String getCustomUa() {
        // Unlike the preset index, the custom string lives in PrefsUtil, so reading it does not
        // depend on init; a fixed user-agent string is returned until one is saved.
        return com.z28j.mango.util.PrefsUtil.getString("KEY_CUSTOM_UA",
                "Mozilla/5.0 (BlackBerry; U; BlackBerry 9800; en) AppleWebKit/534.1+ (KHTML, like Gecko) Version/6.0.0.337 Mobile Safari/534.1+");
    }


    public static void setCustomUa(String customUa) {
        com.z28j.mango.util.PrefsUtil.putString("KEY_CUSTOM_UA", customUa);
        webSettingsChanged = true;
    }


    public static String getUserAgentName(Resources res, int value) {
        // Out-of-range values get the index 0 label, matching the default preset.
        switch (value) {
            case 0:
                return res.getString(R.string.fk);
            case 1:
                return res.getString(R.string.fx);
            case 2:
                return res.getString(R.string.fw);
            case 3:
                return res.getString(R.string.ga);
            default:
                return res.getString(R.string.fk);
        }
    }


    public static boolean isUseCustomSearch() {
        return readBoolean("KEY_USE_CUSTOM_SEARCH", false);
    }


    public static void setUseCustomSearch(boolean useCustomSearch) {
        saveBoolean("KEY_USE_CUSTOM_SEARCH", useCustomSearch);
        searchChanged = true;
    }


    public static String getCustomSearch() {
        // The default is a search URL template with %s marking where the query goes.
        return com.z28j.mango.util.PrefsUtil.getString("KEY_CUSTOM_SEARCH", "https://www.google.com/#q=%s");
    }


    public static void setCustomSearch(String customSearch) {
        com.z28j.mango.util.PrefsUtil.putString("KEY_CUSTOM_SEARCH", customSearch);
        searchChanged = true;
    }


    public static int getRenderingMode() {
        // Kept in PrefsUtil, default 0; changing it raises no change flag.
        return com.z28j.mango.util.PrefsUtil.getInt("KEY_RenderingMode", 0);
    }


    public static void setRenderingMode(int type) {
        com.z28j.mango.util.PrefsUtil.putInt("KEY_RenderingMode", type);
    }


    public static String getRenderingModeName(int value) {
        // Out-of-range values get the index 0 label, matching the default mode.
        switch (value) {
            case 0:
                return ResStrings.getString(R.string.dt);
            case 1:
                return ResStrings.getString(R.string.du);
            case 2:
                return ResStrings.getString(R.string.ds);
            case 3:
                return ResStrings.getString(R.string.dv);
            default:
                return ResStrings.getString(R.string.dt);
        }
    }


    public static int getAddressBarMode() {
        // Falls back to MainConstants.cacheMode when nothing is stored.
        return com.z28j.mango.util.PrefsUtil.getInt("KEY_AddessBarMode", MainConstants.cacheMode);
    }


    public static void setAddressBarMode(int type) {
        com.z28j.mango.util.PrefsUtil.putInt("KEY_AddessBarMode", type);
    }


    public static String getAddressBarModeName(int value) {
        // Only indexes 0 to 2 have their own label; any other value gets the index 0 label.
        switch (value) {
            case 0:
                return ResStrings.getString(R.string.a);
            case 1:
                return ResStrings.getString(R.string.b);
            case 2:
                return ResStrings.getString(R.string.c);
            default:
                return ResStrings.getString(R.string.a);
        }
    }


    public static boolean isProtectImages() {
        return com.z28j.mango.util.PrefsUtil.getBoolean("KEY_ProtectImages", true);
    }


    public static void setProtectImages(boolean isProtectImages) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_ProtectImages", isProtectImages);
    }


    public static String getImageFileSuffix() {
        // Reads the same key and default as isProtectImages, so the suffix is .jpfg while
        // protection is on, which is the default, and .jpg when it is off.
        if (com.z28j.mango.util.PrefsUtil.getBoolean("KEY_ProtectImages", true)) {
            return ".jpfg";
        }
        return ".jpg";
    }


    public static String getCustomDownloadLocation(String defaultLocation) {
        // The caller supplies the path returned until a custom location is stored.
        return com.z28j.mango.util.PrefsUtil.getString("KEY_CUSTOM_DOWNLOAD_LOCATION", defaultLocation);
    }


    public static void setCustomDownloadLocation(String newLocation) {
        com.z28j.mango.util.PrefsUtil.putString("KEY_CUSTOM_DOWNLOAD_LOCATION", newLocation);
    }


    public static String getImagesCacheLocation(String defaultLocation) {
        return com.z28j.mango.util.PrefsUtil.getString("KEY_IMAGES_CACHE_LOCATION", defaultLocation);
    }


    public static void setImagesCacheLocation(String newLocation) {
        com.z28j.mango.util.PrefsUtil.putString("KEY_IMAGES_CACHE_LOCATION", newLocation);
    }


    public static String getUserAgent() {
        // The custom flag wins over the preset index.
        if (isUseCustomUa()) {
            return getCustomUa();
        }
        int uaMode = getWebviewUa();
        String userAgent = null;
        // Presets 1 to 3 give fixed strings; preset 0 or any other value leaves null, so callers
        // must handle a null result. Example: custom off with stored preset 3 returns the third
        // fixed string.
        switch (uaMode) {
            case 1:
                userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 9_3 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13E230 Safari/601.1";
                break;
            case 2:
                userAgent = "Mozilla/5.0 (iPad; CPU OS 9_3 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13E230 Safari/601.1";
                break;
            case 3:
                userAgent = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.87 Safari/537.36";
                break;
            default:
                break;
        }
        return userAgent;
    }


    public static boolean isAutoReopenLastPage() {
        // Reads the store only while the cache is -1, then answers from the cache for the rest of
        // the process.
        if (autoReopenCache < 0) {
            autoReopenCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_AUTO_REOPEN_LAST_PAGE", false) ? 1 : 0;
        }
        return autoReopenCache > 0;
    }


    public static void setAutoReopenLastPage(boolean autoReopenLastPage) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_AUTO_REOPEN_LAST_PAGE", autoReopenLastPage);
        // Resetting the cache and calling the getter right after the write reloads the new value,
        // so later reads return it without another store lookup.
        autoReopenCache = -1;
        isAutoReopenLastPage();
    }


    public static boolean isLastClosed() {
        // Defaults to true when nothing has been stored yet.
        return com.z28j.mango.util.PrefsUtil.getBoolean("KEY_LAST_CLOSED", true);
    }


    public static void setLastClosed(boolean lastClosed) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_LAST_CLOSED", lastClosed);
    }


    public static String getFullScreenModeName(int value) {
        // Out-of-range values get the index 2 label, which is also the default of
        // getFullScreenModeIndex.
        switch (value) {
            case 0:
                return ResStrings.getString(R.string.w);
            case 1:
                return ResStrings.getString(R.string.y);
            case 2:
                return ResStrings.getString(R.string.d6);
            default:
                return ResStrings.getString(R.string.d6);
        }
    }


    public static boolean isImageBrowseVolumeEnabled() {
        // Defaults to true, so this is on until the user turns it off.
        if (imageBrowseVolumeCache < 0) {
            imageBrowseVolumeCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_IMAGE_BROWSE_VOLUME_ENABLE",
                    true) ? 1 : 0;
        }
        return imageBrowseVolumeCache > 0;
    }


    public static void setImageBrowseVolumeEnabled(boolean imageBrowseVolumeEnabled) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_IMAGE_BROWSE_VOLUME_ENABLE", imageBrowseVolumeEnabled);
        imageBrowseVolumeCache = -1;
        isImageBrowseVolumeEnabled();
    }


    public static int getFullScreenModeIndex() {
        if (fullScreenModeCache < 0) {
            // Read from NAME_SETTING_CONFIG, so a call before init caches the default 2 and keeps
            // it until the setter runs; a stored negative index never fills the cache and is
            // re-read on each call.
            fullScreenModeCache = BrowserSettings.readInt("KEY_FULL_SCREEN_MODE_INDEX", 2);
        }
        return fullScreenModeCache;
    }


    public static void setFullScreenModeIndex(int index) {
        // Without init the save is dropped and the reload caches the default again.
        BrowserSettings.saveInt("KEY_FULL_SCREEN_MODE_INDEX", index);
        fullScreenModeCache = -1;
        getFullScreenModeIndex();
    }


    public static boolean isAutoMiniBar() {
        if (autoMiniBarCache < 0) {
            // Defaults to true.
            autoMiniBarCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_USE_AUTO_MINI_BAR", true) ? 1 : 0;
        }
        return autoMiniBarCache > 0;
    }


    public static void setAutoMiniBar(boolean autoBar) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_USE_AUTO_MINI_BAR", autoBar);
        autoMiniBarCache = -1;
        isAutoMiniBar();
    }


    public static boolean isHideStatusBar() {
        // Cached like the others, but this class has no setter that resets it.
        if (hideStatusBarCache < 0) {
            hideStatusBarCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_HIDE_STATUS_BAR", false) ? 1 : 0;
        }
        return hideStatusBarCache > 0;
    }


    public static boolean isShowHttpsIcon() {
        if (showHttpsIconCache < 0) {
            // Defaults to true; the value is read once, then served from the cache.
            showHttpsIconCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_SHOW_HTTPS_ICON", true) ? 1 : 0;
        }
        return showHttpsIconCache > 0;
    }


    public static void setShowHttpsIcon(boolean showHttpsIcon) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_SHOW_HTTPS_ICON", showHttpsIcon);
        showHttpsIconCache = -1;
        isShowHttpsIcon();
    }


    public static boolean isForbidAlert() {
        if (forbidAlertCache < 0) {
            forbidAlertCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_FORBID_ALERT", false) ? 1 : 0;
        }
        return forbidAlertCache > 0;
    }


    public static void setForbidAlert(boolean forBidAlert) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_FORBID_ALERT", forBidAlert);
        forbidAlertCache = -1;
        isForbidAlert();
    }


    /**
     * 隐私安全 - 无痕迹浏览
     */
    public static boolean isNoFootprint() {
        // Off by default.
        if (noFootprintCache < 0) {
            noFootprintCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_NO_FOOTPRINT", false) ? 1 : 0;
        }
        return noFootprintCache > 0;
    }


    public static void setNoFootprint(boolean noFootprint) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_NO_FOOTPRINT", noFootprint);
        noFootprintCache = -1;
        isNoFootprint();
    }


    /**
     * 超级网页缓存模式
     */
    public static boolean isSuperWebCache() {
        if (superWebCacheState < 0) {
            superWebCacheState = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_SUPER_WEB_CACHE", false) ? 1 : 0;
        }
        return superWebCacheState > 0;
    }


    public static void setSuperWebCache(boolean isSuperWebCacheOn) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_SUPER_WEB_CACHE", isSuperWebCacheOn);
        superWebCacheState = -1;
        isSuperWebCache();
    }


    public static boolean isSuperBlock() {
        if (superBlockCache < 0) {
            // Defaults to true, unlike most privacy switches here, which default to false.
            superBlockCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_SUPER_BLOCK", true) ? 1 : 0;
        }
        return superBlockCache > 0;
    }


    public static void setSuperBlock(boolean block) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_SUPER_BLOCK", block);
        superBlockCache = -1;
        isSuperBlock();
    }


    public static boolean isDoNotTrack() {
        if (doNotTrackCache < 0) {
            // Off by default; the cached value is reset only by setDoNotTrack.
            doNotTrackCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_DO_NOT_TRACK", false) ? 1 : 0;
        }
        return doNotTrackCache > 0;
    }


    public static void setDoNotTrack(boolean isDoNotTrack) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_DO_NOT_TRACK", isDoNotTrack);
        doNotTrackCache = -1;
        isDoNotTrack();
    }


    public static boolean isHiddenIdentity() {
        if (hiddenIdentityCache < 0) {
            hiddenIdentityCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_HIDDEN_IDENTITY", false) ? 1 : 0;
        }
        return hiddenIdentityCache > 0;
    }


    public static void setHiddenIdentity(boolean isHiddenIdentity) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_HIDDEN_IDENTITY", isHiddenIdentity);
        hiddenIdentityCache = -1;
        isHiddenIdentity();
    }


    public static boolean isUseHomePullGesture() {
        // Defaults to true; getHomePullGestureIndex holds the index for this gesture.
        if (useHomePullGestureCache < 0) {
            useHomePullGestureCache = com.z28j.mango.util.PrefsUtil.getBoolean("KEY_USE_HOME_PULL_GESTURE", true) ? 1 : 0;
        }
        return useHomePullGestureCache > 0;
    }


    public static void setUseHomePullGesture(boolean useHomePullGesture) {
        com.z28j.mango.util.PrefsUtil.putBoolean("KEY_USE_HOME_PULL_GESTURE", useHomePullGesture);
        useHomePullGestureCache = -1;
        isUseHomePullGesture();
    }


    public static int getHomePullGestureIndex() {
        if (homePullGestureIndexCache < 0) {
            // Index cache read from NAME_SETTING_CONFIG with default 0; like the full-screen
            // index, a read before init caches that default until the setter runs.
            homePullGestureIndexCache = BrowserSettings.readInt("KEY_HOME_PULL_GESTURE_INDEX", 0);
        }
        return homePullGestureIndexCache;
    }


    public static void setHomePullGestureIndex(int index) {
        BrowserSettings.saveInt("KEY_HOME_PULL_GESTURE_INDEX", index);
        homePullGestureIndexCache = -1;
        getHomePullGestureIndex();
    }


    public static boolean isLoadImages() {
        if (loadImagesCache < 0) {
            // Defaults to true, so images load until the user turns this off.
            loadImagesCache = PrefsUtil.getBoolean(
                    "KEY_LoadsImagesAutomatically", true) ? 1 : 0;
        }
        return loadImagesCache > 0;
    }


    public static void setLoadImages(boolean isLoadImages) {
        PrefsUtil.putBoolean("KEY_LoadsImagesAutomatically", isLoadImages);
        loadImagesCache = -1;
        isLoadImages();
        // The only cached setter here that also raises webSettingsChanged; it runs after the
        // reload, so a consumer of the flag reads the new value.
        webSettingsChanged = true;
    }

}

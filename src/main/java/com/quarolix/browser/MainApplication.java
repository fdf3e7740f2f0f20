/*
 * Application entry point. It records a start time when constructed and sets up shared services in
 * onCreate. BrowserSettings is initialised just before MainConstants.initDirs and the later steps
 * that read settings. The start time is the base for the cost_time_s startup reports here and in
 * both activities.
 */
package com.quarolix.browser;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.quarolix.browser.downloader.DownloaderFragment;
import com.quarolix.browser.search.SearchEngineFragment;
import com.quarolix.download.list.DownloadListFragment;
import com.quarolix.novel.NovelCategoryFragment;
import com.quarolix.photobrowser.PhotoBrowserFragment;
import com.quarolix.read.ReadFragment;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.sitenode.fragment.AlbumSiteNodeFragment;
import com.quarolix.sitenode.fragment.GridSiteNodeFragment;
import com.quarolix.skin.SkinListener;
import com.quarolix.support.DatabaseHolder;
import com.quarolix.support.FontManager;
import com.quarolix.support.FuliChannelChecker;
import com.quarolix.album.CategoryFragment;
import com.pelmebex.frame.PageRegistry;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.ViewUtils;

public class MainApplication extends Application {

    /**
     * Set when the application object is created, before onCreate.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Registers nine page fragment classes with PageRegistry.
     */
    private void registerServices() {
        PageRegistry.register(DownloaderFragment.class);
        PageRegistry.register(CategoryFragment.class);
        PageRegistry.register(NovelCategoryFragment.class);
        PageRegistry.register(ReadFragment.class);
        PageRegistry.register(SearchEngineFragment.class);
        PageRegistry.register(GridSiteNodeFragment.class);
        PageRegistry.register(AlbumSiteNodeFragment.class);
        PageRegistry.register(DownloadListFragment.class);
        PageRegistry.register(PhotoBrowserFragment.class);
    }

    private void initReservedOne() {
    }

    private void initReservedTwo() {
    }

    /**
     * The skin listener is added before the saved theme index is applied, so it is in place when
     * the theme is set.
     */
    private void initEventSinks() {
        ThemeManager.getInstance().addListener(SkinListener.getInstance());
        ThemeManager.getInstance().setTheme(BrowserSettings.getThemeIndex());
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHolder.init(this);
        // ImageLoader must be initialised before any displayImage call, such as the launch ad
        // image in LuancherActivity.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FuliChannelChecker.checkFuliChannel(this);
        BrowserSettings.init(this);
        MainConstants.initDirs(this);
        FontManager.applyDefaultFont();
        registerServices();
        initReservedOne();
        DatabaseHolder.initDatabases(this);
        initReservedTwo();
        initEventSinks();
        // Reported after setup, so it measures onCreate in whole seconds.
        EventReporter.withName("MainApplicationStart")
                .withParam("cost_time_s", String.valueOf((System.currentTimeMillis() - getStartTime()) / 1000L))
                .report();
        ViewUtils.setFontEnabled(BrowserSettings.isOptimizeFont());
        FileDownloader.init(getApplicationContext());
    }
}

/*
 * Main browser screen built on FrameActivity, which creates a HomeFragment as its page and
 * forwards button clicks and new intents to it. onCreate registers the URL router modules, starts
 * the online config refresh and reports startup time. The webapp version read at start decides
 * when the upgrade check runs: at once when a version is set, otherwise later from ConfigSyncTask.
 * finish tears down shared services and then ends the process.
 */
package com.quarolix.browser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.filedownloader.FileDownloader;
import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.browser.search.SearchEngineRouter;
import com.quarolix.novel.NovelRouter;
import com.quarolix.read.ReadUrlHandler;
import com.quarolix.router.CommonRouter;
import com.quarolix.router.ModuleRegistry;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.album.AlbumRouter;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.pelmebex.frame.FrameActivity;
import com.pelmebex.frame.PageFragment;
import com.pelmebex.upgrade.UpgradeManager;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.util.EventReporter;

public class HomeActivity extends FrameActivity {

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Null until createPage runs, hence the null checks before each forward.
     */
    HomeFragment fragment;
    /**
     * Handed to TaskRunner.execute by OnlineConfigCallback; released and cleared in finish.
     */
    com.z28j.mango.resource.ResourceHolder taskRunner = new com.z28j.mango.resource.ResourceHolder();
    private ModuleRegistry moduleRegistry;

    /**
     * getModuleRegistry returns null until onCreate reaches this call.
     */
    private void registerModules() {
        moduleRegistry = new ModuleRegistry(HomeActivity.this);
        moduleRegistry.register(AlbumRouter.class);
        moduleRegistry.register(NovelRouter.class);
        moduleRegistry.register(ReadUrlHandler.class);
        moduleRegistry.register(SearchEngineRouter.class);
        moduleRegistry.register(CommonRouter.class);
    }

    private void checkOnlineConfig() {
        String webappVersion = ConfigStore.getString("webapp_version");
        if (!TextUtils.isEmpty(webappVersion)) {
            UpgradeManager.checkUpgrade(false);
        }
        // Clears any listener already set, then installs this activity's callback carrying the
        // version read above.
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
        OnlineConfigCallback configCallback = new OnlineConfigCallback(this, webappVersion);
        OnlineConfigAgent.getInstance().setOnlineConfigListener(configCallback);
        OnlineConfigAgent.getInstance().setDebugMode(false);
        // Data arrives later through OnlineConfigCallback.onDataReceived.
        OnlineConfigAgent.getInstance().updateOnlineConfig(getApplicationContext());

        // 这里容错一下
        try {
            View view = getWindow().getDecorView();
            if (view != null) {
                // The checker runs 12 seconds after the update request.
                view.postDelayed(new ConfigTimeoutChecker(this), 12000L);
            }
        } catch (Exception ignore) {
        }
    }

    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    @Override
    public PageFragment createPage(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        fragment = new HomeFragment();
        return fragment;
    }

    @Override
    protected void initStatusBarPadding() {
        // With the hidden-status-bar setting on, no padding is added and content starts at the top
        // of the window.
        if (!BrowserSettings.isHideStatusBar()) {
            super.initStatusBarPadding();
        }
    }

    @Override
    public void finish() {
        // The teardown steps run after the superclass finish; System.exit ends the process, so any
        // code placed after it never runs.
        super.finish();
        AdBlockManager.getInstance().flushBlockCount();
        if (fragment != null) {
            fragment.popPage();
        }
        // Clearing the field makes a second finish call skip the release.
        if (taskRunner != null) {
            taskRunner.release();
            taskRunner = null;
        }

        FileDownloader.getImpl().unBindService();
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
        //noinspection CallToSystemExit
        System.exit(0);
    }

    @Override
    public void onButtonClick(View view) {
        super.onButtonClick(view);
        if (fragment != null) {
            fragment.onButtonClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the frame is created with the full-screen choice already
        // made.
        setFullScreen(BrowserSettings.isHideStatusBar());
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.ab);
        registerModules();
        if (!ActivityHolder.isReady()) {
        }

        checkOnlineConfig();
        MainApplication app = (MainApplication) getApplication();
        // Whole seconds since MainApplication was constructed; for example, 2,700 ms elapsed
        // reports "2" because integer division truncates.
        EventReporter.withName("HomeActivityStart")
                .withParam("cost_time_s", String.valueOf((System.currentTimeMillis() - app.getStartTime()) / 1000L))
                .report();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // With more than one page on the stack, Back pops a page instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && getPageStack().size() > 1) {
            popPage();
            ret = true;
        } else {
            // Other keys, and Back on the last page, use the frame's default handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null) {
            // Intents delivered to this activity go to the fragment; before a page exists they are
            // dropped.
            fragment.handleIntent(intent);
        }
    }
}

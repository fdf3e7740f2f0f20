/*
 * Maps each entry of the SettingsPanel created by ToolbarController to an action on the host
 * fragment. Most entries open a single page through host.openPage. Exit instead records the close
 * in BrowserSettings and finishes the host's activity. getCurrentUrl lets the panel read the
 * current tab's URL.
 */
package com.quarolix.browser;

import com.quarolix.browser.bookmark.BookmarkFragment;
import com.quarolix.browser.history.HistoryFragment;
import com.quarolix.browser.webapp.WebAppHomeFragment;
import com.quarolix.download.list.DownloadListFragment;
import com.quarolix.settings.AboutSettingFragment;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.settings.HomeSettingFragment;
import com.quarolix.settings.SettingsPanelListener;

class ToolbarActionsListener extends SettingsPanelListener {
    final ToolbarController owner;

    ToolbarActionsListener(ToolbarController owner) {
        this.owner = owner;
    }

    @Override
    public void onExitClicked() {
        BrowserSettings.setLastClosed(true);
        owner.host.getActivity().finish();
    }

    @Override
    public void onSettingsClicked() {
        // Every click builds a new fragment, so repeated clicks open separate page instances
        // rather than reusing one.
        owner.host.openPage(new HomeSettingFragment());
    }

    @Override
    public void onDownloadsClicked() {
        owner.host.openPage(new DownloadListFragment());
    }

    @Override
    public void onBookmarksClicked() {
        owner.host.openPage(new BookmarkFragment());
    }

    @Override
    public void onHistoryClicked() {
        owner.host.openPage(new HistoryFragment());
    }

    @Override
    public void onWebAppClicked() {
        owner.host.openPage(new WebAppHomeFragment());
    }
    @Override
    public void onAboutClicked() {
        owner.host.openPage(new AboutSettingFragment());
    }

    /**
     * Hands the panel the current tab's URL. It can be null, as bookmarkCurrentPage's null check
     * allows for.
     */
    @Override
    public String getCurrentUrl() {
        return owner.host.tabPanel.getUrl();
    }
}

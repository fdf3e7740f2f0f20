/*
 * Settings action that opens a new FullScreenSettingFragment through the owning
 * BrowseSettingFragment each time it runs.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

/**
 * Opens the browse detail settings page.
 */
class BrowseOpenFullScreenListener implements ActionCallback {
    final BrowseSettingFragment fragment;

    BrowseOpenFullScreenListener(BrowseSettingFragment browseSettingFragment) {
        this.fragment = browseSettingFragment;
    }

    @Override
    public void onAction() {
        this.fragment.openPage(new FullScreenSettingFragment());
    }
}

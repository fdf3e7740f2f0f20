package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

/**
 * Opens the browse detail settings page.
 */
class BrowseOpenBrowseListener implements ActionCallback {
    final BrowseSettingFragment fragment;

    BrowseOpenBrowseListener(BrowseSettingFragment browseSettingFragment) {
        this.fragment = browseSettingFragment;
    }

    @Override
    public void onAction() {
        this.fragment.openPage(new FullScreenSettingFragment());
    }
}

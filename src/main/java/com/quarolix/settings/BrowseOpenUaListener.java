/*
 * Opens the user-agent settings page when the browse page's user-agent row is tapped.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

class BrowseOpenUaListener implements ActionCallback {
    final BrowseSettingFragment fragment;

    BrowseOpenUaListener(BrowseSettingFragment browseSettingFragment) {
        this.fragment = browseSettingFragment;
    }

    @Override
    public void onAction() {
        // Each tap creates a new UaSettingFragment.
        this.fragment.openPage(new UaSettingFragment());
    }
}

/*
 * Tap action for a link row in HomeSettingFragment; every run opens a new BrowseSettingFragment
 * through the fragment's openPage.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

class OpenBrowseAction implements ActionCallback {
    final HomeSettingFragment fragment;

    OpenBrowseAction(HomeSettingFragment homeSettingFragment) {
        this.fragment = homeSettingFragment;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        this.fragment.openPage(new BrowseSettingFragment());
    }
}

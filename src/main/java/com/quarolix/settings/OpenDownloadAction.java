/*
 * Tap action for the row keyed 13015 in HomeSettingFragment; every run opens a new
 * DownloadSettingFragment through openPage.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

class OpenDownloadAction implements ActionCallback {
    final HomeSettingFragment fragment;

    OpenDownloadAction(HomeSettingFragment homeSettingFragment) {
        this.fragment = homeSettingFragment;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        this.fragment.openPage(new DownloadSettingFragment());
    }
}

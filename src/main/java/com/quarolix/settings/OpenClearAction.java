/*
 * Tap action for the row keyed 13001 in HomeSettingFragment; every run opens a new
 * ClearSettingFragment through openPage.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

class OpenClearAction implements ActionCallback {
    final HomeSettingFragment fragment;

    OpenClearAction(HomeSettingFragment homeSettingFragment) {
        this.fragment = homeSettingFragment;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        this.fragment.openPage(new ClearSettingFragment());
    }
}

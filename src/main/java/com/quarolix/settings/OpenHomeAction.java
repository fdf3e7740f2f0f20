/*
 * Tap action for the row keyed 13013 in HomeSettingFragment; every run opens a new
 * HomepageSettingFragment through openPage.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

class OpenHomeAction implements ActionCallback {
    final HomeSettingFragment fragment;

    OpenHomeAction(HomeSettingFragment homeSettingFragment) {
        this.fragment = homeSettingFragment;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        this.fragment.openPage(new HomepageSettingFragment());
    }
}

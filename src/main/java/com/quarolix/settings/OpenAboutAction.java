/*
 * Tap action for the about row of HomeSettingFragment; every run pushes a new AboutSettingFragment
 * through the fragment's openPage.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

class OpenAboutAction implements ActionCallback {
    final HomeSettingFragment fragment;

    OpenAboutAction(HomeSettingFragment homeSettingFragment) {
        this.fragment = homeSettingFragment;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        this.fragment.openPage(new AboutSettingFragment());
    }
}

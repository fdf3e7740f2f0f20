/*
 * Tap action for the ad block row, keyed 13014, of HomeSettingFragment; every run opens a new
 * AdBlockFragment through openPage.
 */
package com.quarolix.settings;

import com.quarolix.browser.adblock.AdBlockFragment;
import com.z28j.mango.settings.ActionCallback;

class OpenAdBlockAction implements ActionCallback {
    final HomeSettingFragment fragment;

    OpenAdBlockAction(HomeSettingFragment homeSettingFragment) {
        this.fragment = homeSettingFragment;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        this.fragment.openPage(new AdBlockFragment());
    }
}

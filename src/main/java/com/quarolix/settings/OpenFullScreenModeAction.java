/*
 * Tap action for the mode row in FullScreenSettingFragment; every run opens a new
 * FullScreenModeSettingFragment, whose choice the row's subtitle shows after the title is
 * restored.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

class OpenFullScreenModeAction implements ActionCallback {
    final FullScreenSettingFragment fragment;

    OpenFullScreenModeAction(FullScreenSettingFragment fullScreenSettingFragment) {
        this.fragment = fullScreenSettingFragment;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        this.fragment.openPage(new FullScreenModeSettingFragment());
    }
}

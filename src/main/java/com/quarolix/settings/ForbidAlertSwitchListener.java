/*
 * Saves the forbid-alert switch of BrowseSettingFragment to BrowserSettings on each toggle.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

class ForbidAlertSwitchListener implements CheckedChangeCallback {
    final BrowseSettingFragment fragment;

    ForbidAlertSwitchListener(BrowseSettingFragment browseSettingFragment) {
        this.fragment = browseSettingFragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        // The checked state goes straight into the setting, matching how loadItems reads
        // isForbidAlert.
        BrowserSettings.setForbidAlert(isChecked);
    }
}

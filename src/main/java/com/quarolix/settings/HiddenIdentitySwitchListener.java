/*
 * Saves the hidden-identity switch of BrowseSettingFragment to BrowserSettings each time it is
 * toggled.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

class HiddenIdentitySwitchListener implements CheckedChangeCallback {
    final BrowseSettingFragment fragment;

    HiddenIdentitySwitchListener(BrowseSettingFragment browseSettingFragment) {
        this.fragment = browseSettingFragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        // Stored without inversion, matching how loadItems reads isHiddenIdentity.
        BrowserSettings.setHiddenIdentity(isChecked);
    }
}

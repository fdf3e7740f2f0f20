/*
 * Saves the Do Not Track switch of BrowseSettingFragment to BrowserSettings on each toggle.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

class DoNotTrackSwitchListener implements CheckedChangeCallback {
    final BrowseSettingFragment fragment;

    DoNotTrackSwitchListener(BrowseSettingFragment browseSettingFragment) {
        this.fragment = browseSettingFragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        // Stored as is: checked means enabled, unlike the inverted load-images switch.
        BrowserSettings.setDoNotTrack(isChecked);
    }
}

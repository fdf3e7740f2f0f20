/*
 * Saves the load-images switch of BrowseSettingFragment, whose checked state means images are
 * blocked.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

class LoadImagesSwitchListener implements CheckedChangeCallback {
    final BrowseSettingFragment fragment;

    LoadImagesSwitchListener(BrowseSettingFragment browseSettingFragment) {
        this.fragment = browseSettingFragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        // The value is negated: a checked switch stores setLoadImages(false), which matches the
        // inverted value that loadItems shows.
        BrowserSettings.setLoadImages(!isChecked);
    }
}

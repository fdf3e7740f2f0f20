/*
 * Callback for the image browse volume switch row. Every checked change is passed unaltered to
 * BrowserSettings.setImageBrowseVolumeEnabled, with no check, confirmation or list refresh around
 * it.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

/**
 * Saves the image browse volume switch at once; the fragment reference is not used.
 */
class ImageBrowseVolumeSwitchListener implements CheckedChangeCallback {
    ImageBrowseVolumeSwitchListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton view, boolean isChecked) {
        BrowserSettings.setImageBrowseVolumeEnabled(isChecked);
    }

    final PreferenceSettingsFragment fragment;

}

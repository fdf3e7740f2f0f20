/*
 * Callback of a switch row in DownloadSettingFragment. Every checked change goes straight to
 * BrowserSettings.setProtectImages, and the fragment reference it stores is never read.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

/**
 * Saves the protect-images flag on each switch change.
 */
class ProtectImagesSwitchListener implements CheckedChangeCallback {

    final DownloadSettingFragment fragment;

    ProtectImagesSwitchListener(DownloadSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, final boolean isChecked) {
        BrowserSettings.setProtectImages(isChecked);
    }

}

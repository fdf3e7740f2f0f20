/*
 * Callback of a switch row in DownloadSettingFragment. The new checked state is passed unaltered
 * to BrowserSettings, and the stored fragment reference is never read.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

/**
 * Saves the auto-install-APK flag as soon as the switch changes.
 */
class InstallApkSwitchListener implements CheckedChangeCallback {

    final DownloadSettingFragment fragment;

    InstallApkSwitchListener(DownloadSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, final boolean isChecked) {
        BrowserSettings.setInstallApkAutomatically(isChecked);
    }

}

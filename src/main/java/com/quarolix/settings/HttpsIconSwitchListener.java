/*
 * Callback of the HTTPS icon switch row built in HomepageSettingFragment. The switch's new state
 * goes straight to BrowserSettings, and the stored fragment reference is never read.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

/**
 * Saves whether the HTTPS icon is shown. No view is refreshed here.
 */
class HttpsIconSwitchListener implements CheckedChangeCallback {

    final HomepageSettingFragment fragment;

    HttpsIconSwitchListener(HomepageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, final boolean isChecked) {
        BrowserSettings.setShowHttpsIcon(isChecked);
    }

}

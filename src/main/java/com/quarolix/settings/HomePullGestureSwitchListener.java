/*
 * Callback for the home pull gesture switch row. Each checked change is written straight to
 * BrowserSettings, with no view update and no confirmation.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

/**
 * Saves the home pull gesture switch at once; the fragment reference is not used.
 */
class HomePullGestureSwitchListener implements CheckedChangeCallback {

    HomePullGestureSwitchListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton view, boolean checked) {
        BrowserSettings.setUseHomePullGesture(checked);
    }

    final PreferenceSettingsFragment fragment;

}

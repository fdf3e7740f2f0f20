/*
 * Callback of a switch row in PreferenceSettingsFragment. Each checked change is written straight
 * to BrowserSettings.setAutoReopenLastPage, with no confirmation and no refresh of the list.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

/**
 * Saves the reopen last page switch at once; the fragment reference is not used.
 */
class ReopenLastPageSwitchListener implements CheckedChangeCallback {

    ReopenLastPageSwitchListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton view, boolean isChecked) {
        BrowserSettings.setAutoReopenLastPage(isChecked);
    }

    final PreferenceSettingsFragment fragment;

}

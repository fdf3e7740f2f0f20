/*
 * Callback of the immersive browsing switch row built in HomepageSettingFragment. It keeps the
 * fragment reference but only calls BrowserSettings, with no confirmation and no list refresh.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

/**
 * Saves the switch state directly as the immersive browsing setting.
 */
class ImmersiveBrowsingSwitchListener implements CheckedChangeCallback {
    final HomepageSettingFragment fragment;

    ImmersiveBrowsingSwitchListener(HomepageSettingFragment homepageSettingFragment) {
        this.fragment = homepageSettingFragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        BrowserSettings.setImmersiveBrowsing(isChecked);
    }
}

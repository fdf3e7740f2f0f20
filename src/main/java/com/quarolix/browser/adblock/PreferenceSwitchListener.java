/*
 * Callback of the super-block switch; it only stores the value in BrowserSettings and does not
 * notify AdBlockManager.
 */
package com.quarolix.browser.adblock;

import android.widget.CompoundButton;

import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.settings.CheckedChangeCallback;

class PreferenceSwitchListener implements CheckedChangeCallback {
    final AdBlockFragment owner;

    PreferenceSwitchListener(AdBlockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChecked(CompoundButton buttonView, boolean isChecked) {
        BrowserSettings.setSuperBlock(isChecked);
    }
}

/*
 * Callback of the main ad-block switch: it stores the new state, then passes it to the manager,
 * which loads hosts and marks the first time the switch turns on.
 */
package com.quarolix.browser.adblock;

import android.widget.CompoundButton;

import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.settings.CheckedChangeCallback;

class AdBlockSwitchListener implements CheckedChangeCallback {
    final AdBlockFragment owner;

    AdBlockSwitchListener(AdBlockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChecked(CompoundButton buttonView, boolean isChecked) {
        BrowserSettings.setAdblockOpen(isChecked);
        AdBlockManager.getInstance().setEnabled(isChecked);
    }
}

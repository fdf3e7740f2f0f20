/*
 * Callback of the tips switch: stores the setting, then has the manager re-read it, because the
 * manager keeps its own copy in markEnabled.
 */
package com.quarolix.browser.adblock;

import android.widget.CompoundButton;

import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.settings.CheckedChangeCallback;

class MarkSwitchListener implements CheckedChangeCallback {
    final AdBlockFragment owner;

    MarkSwitchListener(AdBlockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChecked(CompoundButton buttonView, boolean isChecked) {
        BrowserSettings.setAdblockTipsOpen(isChecked);
        AdBlockManager.getInstance().loadMarkEnabled();
    }
}

/*
 * Switch callback for the auto mini bar row in FullScreenSettingFragment; each toggle writes the
 * new checked state straight to BrowserSettings.setAutoMiniBar and nothing else.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.settings.CheckedChangeCallback;

class AutoMiniBarListener implements CheckedChangeCallback {
    final FullScreenSettingFragment fragment;

    AutoMiniBarListener(FullScreenSettingFragment fullScreenSettingFragment) {
        this.fragment = fullScreenSettingFragment;
    }

    @Override // com.z28j.mango.settings.CheckedChangeCallback
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        BrowserSettings.setAutoMiniBar(isChecked);
    }
}

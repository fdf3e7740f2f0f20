/*
 * Option callback for the full screen mode list; the chosen row's zero-based index goes to
 * BrowserSettings.setFullScreenModeIndex, so row order must match the indices BrowserSettings uses
 * for mode names.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.OptionItem;
import com.z28j.mango.settings.OptionSelectListener;

class FullScreenModeOptionListener implements OptionSelectListener {
    final FullScreenModeSettingFragment fragment;

    FullScreenModeOptionListener(FullScreenModeSettingFragment fullScreenModeSettingFragment) {
        this.fragment = fullScreenModeSettingFragment;
    }

    @Override // com.z28j.mango.settings.OptionSelectListener
    public void onOptionSelected(OptionItem item, int index) {
        BrowserSettings.setFullScreenModeIndex(index);
    }
}

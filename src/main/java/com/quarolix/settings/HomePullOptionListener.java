/*
 * Option callback for HomePullSettingFragment; the tapped row's zero-based index is saved as the
 * home pull gesture index in BrowserSettings, so row order decides the stored value.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.OptionItem;
import com.z28j.mango.settings.OptionSelectListener;

class HomePullOptionListener implements OptionSelectListener {
    final HomePullSettingFragment fragment;

    HomePullOptionListener(HomePullSettingFragment homePullSettingFragment) {
        this.fragment = homePullSettingFragment;
    }

    @Override // com.z28j.mango.settings.OptionSelectListener
    public void onOptionSelected(OptionItem item, int index) {
        BrowserSettings.setHomePullGestureIndex(index);
    }
}

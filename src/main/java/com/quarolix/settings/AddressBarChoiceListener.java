/*
 * Saves the address-bar mode that the user picks in AddressBarSettingFragment's single-choice
 * list.
 */
package com.quarolix.settings;

import com.quarolix.browser.MainConstants;
import com.z28j.mango.settings.OptionItem;
import com.z28j.mango.settings.OptionSelectListener;

class AddressBarChoiceListener implements OptionSelectListener {
    final AddressBarSettingFragment fragment;

    AddressBarChoiceListener(AddressBarSettingFragment addressBarSettingFragment) {
        this.fragment = addressBarSettingFragment;
    }

    @Override
    public void onOptionSelected(OptionItem item, int position) {
        // The option's list position is used as the mode number itself (0, 1 or 2, the order in
        // which the fragment adds the names), and it is written to both BrowserSettings and
        // MainConstants.cacheMode.
        BrowserSettings.setAddressBarMode(position);
        MainConstants.cacheMode = position;
    }
}

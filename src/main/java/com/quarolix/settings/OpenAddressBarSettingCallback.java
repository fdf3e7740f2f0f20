/*
 * Action of the address bar row in HomepageSettingFragment. It hands the page to the fragment's
 * openPage, and the row's subtitle is reread later through onLoadFinished.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

/**
 * Opens a new AddressBarSettingFragment page each time the item is tapped.
 */
class OpenAddressBarSettingCallback implements ActionCallback {

    final HomepageSettingFragment fragment;

    OpenAddressBarSettingCallback(HomepageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        AddressBarSettingFragment content = new AddressBarSettingFragment();
        fragment.openPage(content);
    }

}

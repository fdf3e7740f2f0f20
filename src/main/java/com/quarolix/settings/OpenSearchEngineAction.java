/*
 * Tap action for the search engine row, keyed 13012, in HomeSettingFragment; every run opens a new
 * SearchEngineSettingsFragment through openPage.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

class OpenSearchEngineAction implements ActionCallback {
    final HomeSettingFragment fragment;

    OpenSearchEngineAction(HomeSettingFragment homeSettingFragment) {
        this.fragment = homeSettingFragment;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        this.fragment.openPage(new SearchEngineSettingsFragment());
    }
}

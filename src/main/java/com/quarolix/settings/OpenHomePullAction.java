/*
 * Action of a row in PreferenceSettingsFragment. Each tap builds a fresh HomePullSettingFragment
 * and passes it to the fragment's openPage, so no page instance is reused.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

/**
 * Opens the home pull gesture page on top of this fragment.
 */
class OpenHomePullAction implements ActionCallback {

    OpenHomePullAction(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.openPage(new HomePullSettingFragment());
    }

    final PreferenceSettingsFragment fragment;

}

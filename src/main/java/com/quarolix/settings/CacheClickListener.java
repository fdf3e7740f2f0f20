package com.quarolix.settings;

import com.z28j.mango.settings.ActionCallback;

/**
 * Opens the clear cache dialog as a new page on top of this fragment.
 */
class CacheClickListener implements ActionCallback {

    CacheClickListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.openPage(new ClearCacheDialog());
    }

    final PreferenceSettingsFragment fragment;

}

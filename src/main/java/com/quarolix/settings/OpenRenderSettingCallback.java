/*
 * Action of the rendering row in HomepageSettingFragment. It passes the page to the fragment's
 * openPage, and the subtitle of key 13007 is reread through onLoadFinished afterwards.
 */
package com.quarolix.settings;

import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionCallback;

/**
 * Opens a new RenderSettingsFragment page each time the item is tapped.
 */
class OpenRenderSettingCallback implements ActionCallback {

    final HomepageSettingFragment fragment;

    OpenRenderSettingCallback(HomepageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        PageFragment page = new RenderSettingsFragment();
        fragment.openPage(page);
    }

}

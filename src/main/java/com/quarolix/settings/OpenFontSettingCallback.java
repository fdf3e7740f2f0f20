/*
 * Opens a fresh FontSettingFragment page from the homepage settings each time its action row
 * fires.
 */
package com.quarolix.settings;

import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionCallback;

class OpenFontSettingCallback implements ActionCallback {

    final HomepageSettingFragment fragment;

    OpenFontSettingCallback(HomepageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        PageFragment content = new FontSettingFragment();
        fragment.openPage(content);
    }

}

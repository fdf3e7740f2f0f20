/*
 * Saves the web-cache mode switch of BrowseSettingFragment and announces the change on the app's
 * EventBus.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.event.EventBus;
import com.z28j.mango.settings.CheckedChangeCallback;

class WebCacheModeListener implements CheckedChangeCallback {
    final BrowseSettingFragment fragment;

    WebCacheModeListener(BrowseSettingFragment browseSettingFragment) {
        this.fragment = browseSettingFragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        BrowserSettings.setSuperWebCache(isChecked);
        // Posted after the setting is saved, with a null payload, so listeners that receive it
        // read the new value from BrowserSettings.
        EventBus.getInstance().post("EVENT_WEBCACHE_MODE_CHANGE", null);
    }
}

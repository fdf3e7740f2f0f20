/*
 * Switch callback on HomeSettingFragment's no footprint row; it saves the new state in
 * BrowserSettings first and only then posts EVENT_NOPRINT_CHANGE on the event bus with no payload.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.z28j.mango.event.EventBus;
import com.z28j.mango.settings.CheckedChangeCallback;

class NoFootprintListener implements CheckedChangeCallback {
    final HomeSettingFragment fragment;

    NoFootprintListener(HomeSettingFragment homeSettingFragment) {
        this.fragment = homeSettingFragment;
    }

    @Override // com.z28j.mango.settings.CheckedChangeCallback
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        BrowserSettings.setNoFootprint(isChecked);
        EventBus.getInstance().post("EVENT_NOPRINT_CHANGE", null);
    }
}

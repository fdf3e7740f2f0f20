/*
 * Stores the night-mode switch state in ThemeManager. If the fragment has a host activity, it then
 * asks that activity to update its overlay; without one, only the setting changes.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.pelmebex.frame.FrameActivity;
import com.z28j.mango.settings.CheckedChangeCallback;
import com.z28j.mango.theme.ThemeManager;

class NightModeSwitchListener implements CheckedChangeCallback {

    final HomepageSettingFragment fragment;

    NightModeSwitchListener(HomepageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, final boolean isChecked) {
        ThemeManager.setNightMode(isChecked);
        FrameActivity activity = fragment.getHostActivity();
        if (activity != null) {
            activity.updateOverlay();
        }
    }

}

/*
 * Stores the read-mode switch state in ThemeManager. If the fragment has a host activity, it then
 * asks that activity to update its shadow visibility; without one, only the setting changes.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.pelmebex.frame.FrameActivity;
import com.z28j.mango.settings.CheckedChangeCallback;
import com.z28j.mango.theme.ThemeManager;

class ReadModeSwitchListener implements CheckedChangeCallback {

    final HomepageSettingFragment fragment;

    ReadModeSwitchListener(HomepageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, final boolean isChecked) {
        ThemeManager.setReadMode(isChecked);
        FrameActivity activity = fragment.getHostActivity();
        if (activity != null) {
            activity.updateShadowVisibility();
        }
    }

}

/*
 * Handles the homepage-theme switch. It saves the new state, adjusts the host activity's window
 * dim and status bar, reapplies the fragment's theme, and then opens a dialog with two buttons.
 * DismissClickListener and RestartHomeClickListener each receive this listener and the dialog.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.quarolix.browser.R;
import com.pelmebex.frame.FrameActivity;
import com.z28j.mango.settings.CheckedChangeCallback;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.DimHelper;
import com.z28j.mango.view.dialog.AlertDialog;

class HomeThemeSwitchListener implements CheckedChangeCallback {
    final HomepageSettingFragment fragment;

    HomeThemeSwitchListener(HomepageSettingFragment homepageSettingFragment) {
        this.fragment = homepageSettingFragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, boolean isChecked) {
        ThemeManager.setHomeThemeEnabled(isChecked);
        FrameActivity activity = this.fragment.getHostActivity();
        // Without a host activity the dim and status-bar steps are skipped, but the theme refresh
        // and the dialog still run.
        if (activity != null) {
            // Reads the state back from ThemeManager instead of using isChecked: dim 0.2 with the
            // theme on, 0.6 with it off.
            if (ThemeManager.isHomeThemeEnabled()) {
                DimHelper.setDimAmount(activity, 0.2f);
            } else {
                DimHelper.setDimAmount(activity, 0.6f);
            }
            // Redrawn after the dim change so the status bar follows the new theme state.
            activity.refreshStatusBar();
        }
        // Reapplies the theme before the dialog is built, so the page shows the new state while
        // the dialog is open.
        this.fragment.applyTheme();
        AlertDialog dialog = new AlertDialog(this.fragment.getActivity());
        // The positive button (R.string.fp) goes to DismissClickListener and the negative one
        // (R.string.fr) to RestartHomeClickListener.
        dialog.setTitleText(this.fragment.getString(R.string.er)).setMessageText(this.fragment.getString(R.string.d4)).setPositiveButton(this.fragment.getString(R.string.fp), new DismissClickListener(this, dialog)).setNegativeButton(this.fragment.getString(R.string.fr), new RestartHomeClickListener(this, dialog)).show();
    }
}

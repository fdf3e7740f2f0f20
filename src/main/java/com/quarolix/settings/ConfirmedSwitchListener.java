/*
 * Reacts to the optimize-font switch. Nothing happens when the switch already matches the stored
 * setting. Turning it on while the font file is missing asks for confirmation first. Any other
 * change is stored and followed by FontManager.showFontDownloadDialog.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.quarolix.browser.R;
import com.quarolix.support.FontManager;
import com.z28j.mango.settings.CheckedChangeCallback;
import com.z28j.mango.view.dialog.AlertDialog;

class ConfirmedSwitchListener implements CheckedChangeCallback {

    final HomepageSettingFragment fragment;

    ConfirmedSwitchListener(HomepageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(CompoundButton button, final boolean isChecked) {
        boolean optimizeFont = BrowserSettings.isOptimizeFont();
        // Equal values mean the stored setting already agrees. One such case is after
        // DisableSwitchClickListener stores false and then unchecks the button, so no second
        // dialog is raised.
        if (isChecked == optimizeFont) {
            // DO nothing
        } else {
            // On this path the setting is not stored: the fp button reverts through
            // DisableSwitchClickListener, while g8 hands off to DownloadFontClickListener.
            if (isChecked && !FontManager.isFontFileReady()) {
                AlertDialog dialog = new AlertDialog(fragment.getActivity());
                dialog.setTitleText(fragment.getString(R.string.er))
                        .setMessageText(fragment.getString(R.string.bw))
                        .setPositiveButton(fragment.getString(R.string.fp),
                                new DisableSwitchClickListener(this, dialog, button))
                        .setNegativeButton(fragment.getString(R.string.g8),
                                new DownloadFontClickListener(this, dialog))
                        .show();
            } else {
                BrowserSettings.setOptimizeFont(isChecked);
                FontManager.showFontDownloadDialog();
            }
        }
    }
}

/*
 * Saves the ad opt-out switch at once when it is turned on. When it is turned off, it opens a
 * confirm dialog and leaves the save to whichever button is pressed. The fragment and the item are
 * kept so the dialog handlers can use them.
 */
package com.quarolix.settings;

import android.widget.CompoundButton;

import com.quarolix.browser.R;
import com.z28j.mango.settings.CheckedChangeCallback;
import com.z28j.mango.settings.SwitchItem;
import com.z28j.mango.view.dialog.AlertDialog;

class AdOptOutSwitchListener implements CheckedChangeCallback {
    AdOptOutSwitchListener(PreferenceSettingsFragment fragment, SwitchItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onItemChecked(CompoundButton view, boolean isChecked) {
        if(!isChecked) {
            // 弹框提示
            AlertDialog dialog = new AlertDialog(fragment.getActivity());
            dialog.setTitleText(fragment.getString(R.string.bv)).setMessageText(fragment.getString(R.string.fh))
                    .setPositiveButton(fragment.getString(R.string.fp), new ConfirmEnableListener(this, dialog))
                    .setNegativeButton(fragment.getString(R.string.fr), new ConfirmDisableListener(this, isChecked, dialog)).show();
        } else {
            BrowserSettings.setWelfareAndAd(isChecked);
        }

    }

    /**
     * Both fields are read by ConfirmEnableListener to reset the switch row and redraw the list.
     */
    final PreferenceSettingsFragment fragment;

    final SwitchItem item;

}

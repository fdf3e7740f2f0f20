/*
 * Handles the negative button of the ad opt-out dialog: it stores the switch state it was given
 * and closes the dialog. That state is always false, because AdOptOutSwitchListener builds this
 * handler only when the switch is unchecked.
 */
package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

class ConfirmDisableListener implements View.OnClickListener {
    ConfirmDisableListener(AdOptOutSwitchListener switchListener, boolean checked, AlertDialog dialog) {
        this.switchListener = switchListener;
        this.checked = checked;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        BrowserSettings.setWelfareAndAd(this.checked);

        dialog.dismiss();
    }

    final AlertDialog dialog;

    final boolean checked;

    final AdOptOutSwitchListener switchListener;

}

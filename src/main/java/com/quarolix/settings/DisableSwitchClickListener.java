package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

/**
 * Stores optimize-font as off. The switch's own checked state is not reset here.
 */
class DisableSwitchClickListener implements View.OnClickListener {

    final ConfirmedSwitchListener owner;
    final AlertDialog dialog;

    DisableSwitchClickListener(ConfirmedSwitchListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BrowserSettings.setOptimizeFont(false);
        dialog.dismiss();
    }

}

/*
 * Dialog button listener for the font prompt: a click calls FontManager.downloadFont and then
 * dismisses the AlertDialog passed in, which must be the dialog this button belongs to.
 */
package com.quarolix.settings;

import android.view.View;

import com.quarolix.support.FontManager;
import com.z28j.mango.view.dialog.AlertDialog;

/**
 * Starts the font download. It leaves the optimize-font setting unchanged.
 */
class DownloadFontClickListener implements View.OnClickListener {

    final ConfirmedSwitchListener owner;
    final AlertDialog dialog;

    DownloadFontClickListener(ConfirmedSwitchListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FontManager.downloadFont();
        dialog.dismiss();
    }

}

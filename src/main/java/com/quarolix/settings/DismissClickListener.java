/*
 * Closes the AlertDialog raised by HomeThemeSwitchListener and takes no other action.
 */
package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

class DismissClickListener implements View.OnClickListener {

    final HomeThemeSwitchListener owner;
    final AlertDialog dialog;

    DismissClickListener(HomeThemeSwitchListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}

/*
 * Button handler on the optimize-font confirmation dialog that ConfirmedSwitchListener raises.
 */
package com.quarolix.settings;

import android.view.View;
import android.widget.CompoundButton;

import com.z28j.mango.view.dialog.AlertDialog;

/**
 * Stores optimize-font as off and turns the switch back off.
 */
class DisableSwitchClickListener implements View.OnClickListener {

    final ConfirmedSwitchListener owner;
    final AlertDialog dialog;
    final CompoundButton button;

    DisableSwitchClickListener(ConfirmedSwitchListener owner, AlertDialog dialog, CompoundButton button) {
        this.owner = owner;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The setting is stored before the switch is unchecked. A checked-change callback from
        // setChecked then finds switch and setting equal and does nothing.
        BrowserSettings.setOptimizeFont(false);
        button.setChecked(false);
        dialog.dismiss();
    }

}

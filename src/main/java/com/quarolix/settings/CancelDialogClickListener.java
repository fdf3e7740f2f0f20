/*
 * Cancel button of the image path input dialog: it only dismisses the dialog and changes no
 * setting.
 */
package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.InputDialog;

class CancelDialogClickListener implements View.OnClickListener {

    final ImagePathDialogCallback owner;
    final InputDialog dialog;

    CancelDialogClickListener(ImagePathDialogCallback owner, InputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}

/*
 * Click handler that just dismisses the input dialog it was built with, closing it without saving
 * anything.
 */
package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.InputDialog;

class DismissDialogListener implements View.OnClickListener {

    private final CustomUaAction dialogHandler;
    private final InputDialog dialog;


    DismissDialogListener(CustomUaAction dialogHandler, InputDialog dialog) {
        this.dialogHandler = dialogHandler;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

/*
 * Button handler that only dismisses the dialog it was built with; FontManager uses it for the
 * negative button of the font dialog.
 */
package com.quarolix.support;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

final class DismissClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

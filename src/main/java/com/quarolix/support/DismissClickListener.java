package com.quarolix.support;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

/**
 * Closes the dialog with no further action.
 */
final class DismissClickListener implements View.OnClickListener {

    final AlertDialog d;

    DismissClickListener(AlertDialog d) {
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        d.dismiss();
    }
}

/*
 * Dismiss handler for the negative button of the not-installed prompt that
 * ShareDialogItemClickListener builds. A click closes that AlertDialog and does nothing else, and
 * the stored owner is never read here.
 */
package com.z28j.mango.share;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

class CancelClickListener implements View.OnClickListener {
    final ShareDialogItemClickListener owner;
    final AlertDialog dialog;

    CancelClickListener(ShareDialogItemClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

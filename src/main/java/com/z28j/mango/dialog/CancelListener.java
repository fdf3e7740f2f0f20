/*
 * Forwards a cancel of an AlertDialogBase, such as one from the back key, to its DismissCallback
 * as onDismiss when a callback is set.
 */
package com.z28j.mango.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final AlertDialogBase dialog;

    CancelListener(AlertDialogBase alertDialogBase) {
        this.dialog = alertDialogBase;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onDismiss();
        }
    }
}

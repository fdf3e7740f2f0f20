/*
 * Handles clicks on an AlertDialogBase's surrounding layout: when touch-outside cancel is on, it
 * dismisses the dialog and reports onDismiss; otherwise the click does nothing.
 */
package com.z28j.mango.dialog;

import android.view.View;

class CancelableClickListener implements View.OnClickListener {

    final AlertDialogBase dialog;

    CancelableClickListener(AlertDialogBase alertDialogBase) {
        this.dialog = alertDialogBase;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelableOnTouchOutside) {
            // Dismissing does not trigger the cancel listener, so onDismiss is reported only by
            // the line below.
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onDismiss();
            }
        }
    }
}

/*
 * Intercepts the back key for an AlertDialogBase. When back-cancel is off, every back event is
 * swallowed. Otherwise the callback hears onBackPressed on key release, and the dialog's default
 * back handling still proceeds.
 */
package com.z28j.mango.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final AlertDialogBase dialog;

    BackKeyListener(AlertDialogBase alertDialogBase) {
        this.dialog = alertDialogBase;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!this.dialog.cancelableOnBack) {
                // Consuming both down and up keeps the dialog's own back handling from cancelling
                // it.
                return true;
            }
            // Both key down and key up come here; the callback runs once, on the up.
            if (this.dialog.callback != null && event.getAction() == KeyEvent.ACTION_UP) {
                this.dialog.callback.onBackPressed();
            }
        }
        // False lets the default handling run, which may cancel the dialog and so reach
        // CancelListener.
        return false;
    }
}

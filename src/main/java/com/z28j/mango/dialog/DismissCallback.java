/*
 * Receives notice from AlertDialogBase listeners when the dialog is dismissed or cancelled, and
 * when the back key is released.
 */
package com.z28j.mango.dialog;

public interface DismissCallback {
    void onDismiss();

    void onBackPressed();
}

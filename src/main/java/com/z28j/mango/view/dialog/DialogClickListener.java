/*
 * Wraps a row or button listener of InputDialog; closeable is read at tap time, so the latest
 * setCloseable applies. A null listener makes the tap just close the dialog.
 */
package com.z28j.mango.view.dialog;

import android.view.View;

/**
 * Runs a button's listener, then closes the dialog unless it was made not closeable.
 */
class DialogClickListener implements View.OnClickListener {

    final InputDialog dialog;
    final View.OnClickListener listener;

    DialogClickListener(InputDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        if (dialog.closeable) {
            dialog.dismiss();
        }
    }
}

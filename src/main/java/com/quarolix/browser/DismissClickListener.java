/*
 * Negative button of the post-bookmark dialog. It only closes the dialog, so the bookmark that
 * AddFavoriteTask writes stays stored.
 */
package com.quarolix.browser;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

class DismissClickListener implements View.OnClickListener {

    final AddFavoriteTask parent;

    final AlertDialog dialog;

    DismissClickListener(AddFavoriteTask parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

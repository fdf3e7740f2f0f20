/*
 * Cancel button of the download path dialog: it only dismisses it, so MainConstants.downloadDir
 * keeps its value.
 */
package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.InputDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final DownloadPathDialogCallback owner;
    final InputDialog dialog;

    DismissDialogClickListener(DownloadPathDialogCallback owner, InputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}

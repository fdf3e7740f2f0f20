/*
 * Cancel button of the uninstalled-downloader dialog: it only dismisses, so no downloader is
 * stored and no page opens.
 */
package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

class CancelDownloaderClickListener implements View.OnClickListener {

    final DownloaderItemClickListener owner;
    final AlertDialog dialog;

    CancelDownloaderClickListener(DownloaderItemClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}

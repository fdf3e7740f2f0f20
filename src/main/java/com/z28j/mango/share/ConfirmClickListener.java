/*
 * Positive-button handler for the same not-installed prompt. On click it asks
 * ChannelInfo.installApp for the clicked item's target package, then dismisses the AlertDialog.
 * The owner reference is kept but not read.
 */
package com.z28j.mango.share;

import android.view.View;

import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.view.dialog.AlertDialog;

class ConfirmClickListener implements View.OnClickListener {
    final ShareDialogItemClickListener owner;
    final ShareItem item;
    final AlertDialog dialog;

    ConfirmClickListener(ShareDialogItemClickListener owner, ShareItem item, AlertDialog dialog) {
        this.owner = owner;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ChannelInfo.installApp(item.target.packageName);
        dialog.dismiss();
    }
}

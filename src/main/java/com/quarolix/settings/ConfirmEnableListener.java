/*
 * Handles the positive button of the ad opt-out dialog. Instead of saving anything, it sets the
 * switch row back to the stored setting, redraws the list and then closes the dialog.
 */
package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.AlertDialog;

class ConfirmEnableListener implements View.OnClickListener {
    ConfirmEnableListener(AdOptOutSwitchListener switchListener, AlertDialog dialog) {
        this.switchListener = switchListener;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // 恢复开关为已保存的状态
        switchListener.item.checked = BrowserSettings.isWelfareAndAdAllowed();
        switchListener.fragment.adapter.notifyDataSetChanged();

        dialog.dismiss();
    }

    final AlertDialog dialog;

    final AdOptOutSwitchListener switchListener;

}

/*
 * Handles the cancel button of the custom search engine dialog: it only closes the dialog, so
 * nothing typed is saved.
 */
package com.quarolix.settings;

import android.view.View;

import com.z28j.mango.view.dialog.InputDialog;

/**
 * 点击取消按钮
 */
class CancelClickListener implements View.OnClickListener {
    CancelClickListener(CustomSearchEngineAction action, InputDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    final InputDialog dialog;

    final CustomSearchEngineAction action;

}

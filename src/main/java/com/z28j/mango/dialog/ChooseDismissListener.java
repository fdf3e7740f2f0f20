/*
 * Default click handler for a ChooseListDialog's right icon, used when no other listener is set;
 * it only dismisses the dialog.
 */
package com.z28j.mango.dialog;

import android.view.View;

class ChooseDismissListener implements View.OnClickListener {

    final ChooseListDialog dialog;

    ChooseDismissListener(ChooseListDialog chooseListDialog) {
        this.dialog = chooseListDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

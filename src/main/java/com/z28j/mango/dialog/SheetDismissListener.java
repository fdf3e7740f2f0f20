/*
 * Dismisses the BottomSheetDialog when its outer ContentLayout is clicked; touches on the content
 * never reach this listener.
 */
package com.z28j.mango.dialog;

import android.view.View;

class SheetDismissListener implements View.OnClickListener {

    final BottomSheetDialog dialog;

    SheetDismissListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Only button of the fallback dialog shown when the app details page could not be opened. It
 * reports one more named event through EventReporter and then closes the dialog.
 */
package com.quarolix.browser;

import android.view.View;

import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

class OkDismissClickListener implements View.OnClickListener {

    final ConfigTimeoutClickListener parent;

    final AlertDialog dialog;

    OkDismissClickListener(ConfigTimeoutClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventReporter.withName("UpdateOnlineConfigTimeoutClickGoErrorClickGo").report();
        dialog.dismiss();
    }
}

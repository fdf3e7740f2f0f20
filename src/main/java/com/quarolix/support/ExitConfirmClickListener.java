/*
 * Positive-button handler of the font dialog: it applies the current font setting, closes the
 * dialog and restarts into HomeActivity so the font change takes effect. The dialog is dismissed
 * before the activity finishes, and CLEAR_TOP removes any activities above an existing
 * HomeActivity in the task.
 */
package com.quarolix.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarolix.browser.HomeActivity;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.util.ViewUtils;
import com.z28j.mango.view.dialog.AlertDialog;

final class ExitConfirmClickListener implements View.OnClickListener {

    final AlertDialog dialog;
    final Activity activity;

    ExitConfirmClickListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setFontEnabled(BrowserSettings.isOptimizeFont());
        dialog.dismiss();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.finish();
        activity.startActivity(intent);
    }
}

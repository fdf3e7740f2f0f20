package com.quarolix.settings;

import android.content.Intent;
import android.view.View;

import com.quarolix.browser.HomeActivity;
import com.z28j.mango.view.dialog.AlertDialog;

/**
 * Confirms a restart: closes the dialog, starts HomeActivity with CLEAR_TOP, then finishes the
 * current activity (HomeActivity.finish ends the process, so the start must come first).
 */
class RestartHomeClickListener implements View.OnClickListener {

    final HomeThemeSwitchListener owner;
    final AlertDialog dialog;

    RestartHomeClickListener(HomeThemeSwitchListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(owner.fragment.getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.fragment.getActivity().startActivity(intent);
        owner.fragment.getActivity().finish();
    }

}

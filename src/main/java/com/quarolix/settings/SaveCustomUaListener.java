/*
 * Save handler for the custom user-agent dialog: it stores the typed text, switches the browser to
 * the custom string, clears the preset selection, refreshes the page and closes the dialog.
 */
package com.quarolix.settings;

import android.view.View;
import android.widget.EditText;

import com.z28j.mango.view.dialog.InputDialog;
import com.z28j.mango.view.dialog.InputField;

class SaveCustomUaListener implements View.OnClickListener {

    private final CustomUaAction dialogHandler;
    private final InputField inputField;
    private final InputDialog dialog;


    SaveCustomUaListener(CustomUaAction dialogHandler, InputField inputField, InputDialog dialog) {
        this.dialogHandler = dialogHandler;
        this.inputField = inputField;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        EditText input = inputField.getEditText();
        // With no edit text nothing is saved and the dialog stays open.
        if (input != null) {
            BrowserSettings.setCustomUa(input.getText().toString());
            BrowserSettings.setUseCustomUa(true);
            // Index -1 leaves no preset marked, since the custom string now overrides them.
            dialogHandler.itemGroup.setSelectedIndex(-1);
            dialogHandler.fragment.onLoadFinished();
            dialog.dismiss();
        }
    }
}

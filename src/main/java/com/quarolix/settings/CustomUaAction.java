/*
 * Settings action that builds the custom UA dialog each time it runs: an InputField holding the
 * saved UA, a dismiss button and a save button. The save listener receives this action, the field
 * and the dialog, so it can read the typed text, reach fragment and itemGroup, and close the
 * dialog.
 */
package com.quarolix.settings;

import com.quarolix.browser.R;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.settings.OptionGroup;
import com.z28j.mango.view.dialog.DialogButtons;
import com.z28j.mango.view.dialog.InputDialog;
import com.z28j.mango.view.dialog.InputField;

/**
 * Opens an input dialog prefilled with the current custom UA. It keeps the preset group so that
 * saving can deselect it.
 */
class CustomUaAction implements ActionCallback {

    final UaSettingFragment fragment;
    final OptionGroup itemGroup;


    CustomUaAction(UaSettingFragment fragment, OptionGroup itemGroup) {
        this.fragment = fragment;
        this.itemGroup = itemGroup;
    }


    @Override
    public void onAction() {
        InputDialog dialog = new InputDialog(fragment.getActivity());
        dialog.setTitle(R.string.ao);
        // The dialog stays open until a button handler dismisses it, so both listeners must call
        // dismiss themselves.
        dialog.setCloseable(false);
        InputField inputField = new InputField(BrowserSettings.getCustomUa(), null);
        dialog.setInputField(inputField);
        // The first button only dismisses; the second saves, through SaveCustomUaListener.
        dialog.setButtons(new DialogButtons(
                fragment.getString(R.string.fp),
                new DismissDialogListener(this, dialog),
                fragment.getString(R.string.g8),
                new SaveCustomUaListener(this, inputField, dialog)));
        dialog.show();
    }
}

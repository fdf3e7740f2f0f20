/*
 * Opens the dialog for entering a custom search URL template, prefilled with the stored template.
 * The first button closes the dialog through CancelClickListener. The second validates and saves
 * through SaveSearchEngineClickListener, which reads the fragment and the option group kept here.
 */
package com.quarolix.settings;

import com.quarolix.browser.R;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.settings.OptionGroup;
import com.z28j.mango.view.dialog.DialogButtons;
import com.z28j.mango.view.dialog.InputDialog;
import com.z28j.mango.view.dialog.InputField;

class CustomSearchEngineAction implements ActionCallback {
    CustomSearchEngineAction(SearchEngineSettingsFragment fragment, OptionGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onAction() {
        InputDialog dialog = new InputDialog(fragment.getActivity());
        dialog.setTitle(R.string.an);
        dialog.setCloseable(false);

        InputField field = new InputField(BrowserSettings.getCustomSearch(), null);
        dialog.setInputField(field);
        DialogButtons buttons = new DialogButtons(fragment.getString(R.string.fp), new
                CancelClickListener(this, dialog), fragment.getString(R.string.g8), new
                SaveSearchEngineClickListener(this, field, dialog));
        dialog.setButtons(buttons);
        dialog.show();
    }

    final SearchEngineSettingsFragment fragment;

    /**
     * Kept so that saving a custom template can clear the selected engine option.
     */
    final OptionGroup group;

}

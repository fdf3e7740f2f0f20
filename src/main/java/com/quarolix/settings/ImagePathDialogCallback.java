/*
 * Action of the image cache folder row in DownloadSettingFragment. Each tap builds a fresh input
 * dialog holding the current path and wires its two buttons, leaving the path check and the saving
 * to ImagePathConfirmClickListener.
 */
package com.quarolix.settings;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.view.dialog.DialogButtons;
import com.z28j.mango.view.dialog.InputDialog;
import com.z28j.mango.view.dialog.InputField;

/**
 * Edits the image cache folder in an input dialog prefilled with the current imagesDir.
 */
class ImagePathDialogCallback implements ActionCallback {

    final DownloadSettingFragment fragment;

    ImagePathDialogCallback(DownloadSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        InputDialog dialog = new InputDialog(fragment.getActivity());
        dialog.setTitle(R.string.ce);
        dialog.setCloseable(false);
        // Prefilled with MainConstants.imagesDir, the value the confirm listener asks
        // MainConstants to re-resolve after a save.
        InputField field = new InputField(MainConstants.imagesDir, null);
        dialog.setInputField(field);
        // The fp button only closes the dialog. The g8 button validates the path and saves it, and
        // closes the dialog only on success.
        dialog.setButtons(new DialogButtons(fragment.getString(R.string.fp),
                        new CancelDialogClickListener(this, dialog),
                        fragment.getString(R.string.g8),
                        new ImagePathConfirmClickListener(this, field, dialog))
        );
        dialog.show();
    }

}

/*
 * Handles the confirm button of the image path dialog. It reads the typed path, rejects an empty
 * entry or a plain file, and creates or prepares the directory. Only on success does it save the
 * path, re-resolve MainConstants.imagesDir, refresh the download settings list and dismiss the
 * dialog. Every failure shows a toast and leaves the dialog open for another try.
 */
package com.quarolix.settings;

import android.view.View;
import android.widget.EditText;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.StringUtils;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.dialog.InputDialog;
import com.z28j.mango.view.dialog.InputField;

import java.io.File;

/**
 * Same checks as the download path, but the result is saved as the image cache location.
 */
class ImagePathConfirmClickListener implements View.OnClickListener {

    final ImagePathDialogCallback owner;
    final InputField inputField;
    final InputDialog dialog;

    ImagePathConfirmClickListener(ImagePathDialogCallback owner, InputField inputField, InputDialog dialog) {
        this.owner = owner;
        this.inputField = inputField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The field, dialog and owner are the ones ImagePathDialogCallback built for this dialog,
        // so the text read here is what was typed into that dialog.
        EditText editText = inputField.getEditText();
        // With no edit text the click is ignored and the dialog stays open.
        if (editText != null) {
            String editPath = editText.getText().toString();
            if (StringUtils.isEmpty(editPath)) {
                ToastUtil.showToast(R.string.bs);
            } else {
                boolean result = false;
                // An entry naming an existing folder goes straight to prepareDirectory. A missing
                // folder is created first, parents included, by mkdirs.
                File file = new File(editPath);
                if (file.exists()) {
                    if (file.isFile()) {
                        // a plain file can't be used as a directory
                        ToastUtil.showToast(R.string.dx);
                        // The dialog stays open so the path can be corrected.
                        return;
                    } else {
                        // Success depends on prepareDirectory's result; false leads to the e8
                        // toast below.
                        result = ApkUtil.prepareDirectory(file);
                    }
                } else {
                    // If mkdirs fails, result stays false and the failure toast is shown.
                    if (file.mkdirs()) {
                        result = ApkUtil.prepareDirectory(file);
                    }
                }
                // The path is saved as absolute; a relative entry is resolved against the process
                // working directory.
                if (result) {
                    // set image cache location
                    BrowserSettings.setImagesCacheLocation(file.getAbsolutePath());
                    // notify changes
                    MainConstants.resolveImagesDir(owner.fragment.getActivity());
                    // Must run after resolveImagesDir, because onLoadFinished reads
                    // MainConstants.imagesDir.
                    owner.fragment.onLoadFinished();
                    ToastUtil.showToast(R.string.e9);
                    // close dialog now
                    dialog.dismiss();
                } else {
                    // A failed directory step ends here and keeps the dialog open. Nothing is
                    // saved, so the old location stays in BrowserSettings.
                    ToastUtil.showToast(R.string.e8);
                }
            }
        }
    }

}

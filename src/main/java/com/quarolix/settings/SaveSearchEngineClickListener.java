/*
 * Validates the typed custom search template. If the template passes, it is stored, custom search
 * is turned on and the settings page is updated. Otherwise a toast and a format hint are shown and
 * the dialog stays open.
 */
package com.quarolix.settings;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.quarolix.browser.R;
import com.z28j.mango.util.StringUtils;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.util.UrlUtils;
import com.z28j.mango.view.dialog.InputDialog;
import com.z28j.mango.view.dialog.InputField;

class SaveSearchEngineClickListener implements View.OnClickListener {
    SaveSearchEngineClickListener(CustomSearchEngineAction action, InputField field, InputDialog
            dialog) {
        this.action = action;
        this.field = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        EditText editText = field.getEditText();
        if (editText != null) {
            String input = editText.getText().toString();
            // The empty check runs before trimming, so blank input such as three spaces gets past
            // it and then fails the %s test.
            if (StringUtils.isEmpty(input)) {
                ToastUtil.showToast(R.string.ck);
            } else {
                input = input.trim();
                boolean valid = false;
                try {
                    valid = input.contains("%s");
                    if (!UrlUtils.isValidUrl(input)) {
                        valid = false;
                    }
                    // Formatting can throw on other % sequences. For example, q=%s&n=%d throws on
                    // %d with a string argument, and the catch marks the input invalid.
                    Uri target = Uri.parse(String.format(input, "test"));
                    valid = valid && target != null;
                } catch (Exception ex) {
                    valid = false;
                }
                if (!valid) {
                    ToastUtil.showToast(R.string.ck);
                    action.fragment.showFormatHint();
                } else {
                    BrowserSettings.setCustomSearch(input);
                    BrowserSettings.setUseCustomSearch(true);
                    // Clears the engine selection, since the custom template now replaces the
                    // listed engines.
                    action.group.setSelectedIndex(-1);
                    action.fragment.refreshSearchEngineItems();
                    dialog.dismiss();
                }
            }
        }
    }

    final InputDialog dialog;

    final InputField field;

    final CustomSearchEngineAction action;
}

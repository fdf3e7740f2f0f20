/*
 * Describes the text box an InputDialog adds; createEditText builds a single-line EditText with
 * the text and hint and keeps it, so a button listener can read the typed text through
 * getEditText.
 */
package com.z28j.mango.view.dialog;

import android.content.Context;
import android.widget.EditText;

/**
 * The text box of an InputDialog, holding its starting text and hint.
 */
public class InputField {
    final String text;
    final String hint;
    private EditText editText;

    public InputField(String text, String hint) {
        this.text = text;
        this.hint = hint;
    }

    EditText createEditText(Context context) {
        editText = new EditText(context);
        editText.setText(text);
        editText.setHint(hint);
        editText.setSingleLine(true);
        if (text != null) {
            // Puts the cursor after the starting text.
            editText.setSelection(text.length());
        }
        return editText;
    }

    /**
     * Null until the dialog has shown the field.
     */
    public EditText getEditText() {
        return editText;
    }
}

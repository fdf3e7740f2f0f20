/*
 * Adds a check box row to AlertDialog, using another layout whose title, message and button views
 * are bound through bindViews. Its own setters follow the same pattern: store the value and write
 * it to the view once createContentView has found it.
 */
package com.z28j.mango.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.ViewIds;
import com.z28j.mango.view.SmoothCheckBox;

/**
 * AlertDialog with a check box and its text under the message.
 */
public class CheckMessageDialog extends AlertDialog {

    private String checkText;
    /**
     * The state to show when the content is built; a tap on the box does not change this field.
     */
    private boolean checked;
    private SmoothCheckBox.OnCheckedChangeListener checkListener;

    private SmoothCheckBox checkBox;
    private TextView checkTextView;

    public CheckMessageDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.dialog_check_alert, container, false);
        bindViews(root, ViewIds.dialog_check_alert_TextView_title, ViewIds.dialog_check_alert_TextView_content,
                ViewIds.dialog_check_alert_Button_left, ViewIds.dialog_check_alert_Button_line,
                ViewIds.dialog_check_alert_Button_right);
        checkBox = (SmoothCheckBox) root.findViewById(ViewIds.dialog_check_alert_CheckBox_check);
        checkTextView = (TextView) root.findViewById(ViewIds.dialog_check_alert_TextView_checkbox);
        checkTextView.setText(checkText);
        // The state is set before the listener is attached, so building the content never fires
        // the listener; later calls to setChecked do fire it when the state changes, since
        // SmoothCheckBox notifies on every change.
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(checkListener);
        return root;
    }

    public void setCheckText(String text) {
        checkText = text;
        if (checkTextView != null) {
            checkTextView.setText(text);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public void setOnCheckedChangeListener(SmoothCheckBox.OnCheckedChangeListener listener) {
        checkListener = listener;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(listener);
        }
    }
}

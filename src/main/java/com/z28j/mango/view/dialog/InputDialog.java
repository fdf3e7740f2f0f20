/*
 * Builds its whole content in code when createContentView runs: a title, then the input field if
 * set, then one row per added DialogButton, then the two foot buttons if set, stacked in a
 * vertical layout. Title, field, rows and buttons are read only at that moment, so they must be
 * set before the content is built. Every row and button gets a DialogClickListener, which runs its
 * listener first and then dismisses the dialog while closeable is true.
 */
package com.z28j.mango.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.ColorIds;
import com.pelmebex.app.DrawableIds;
import com.z28j.mango.dialog.AlertDialogBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with a title and, under it, an optional text field, a list of rows and a pair of buttons
 * at the foot. A tap on a row or a button runs its listener and closes the dialog.
 */
public class InputDialog extends AlertDialogBase {

    /**
     * Package-private so DialogClickListener can read it on each tap.
     */
    boolean closeable = true;
    private String title;
    private InputField inputField;
    private DialogButtons buttons;
    private final List<DialogButton> items = new ArrayList<DialogButton>();

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(int titleId) {
        // Stored only; the text appears when the content is built.
        title = getContext().getString(titleId);
    }

    /**
     * Not closeable: neither Back, nor a tap outside, nor a row or button closes the dialog; the
     * listeners close it themselves.
     */
    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
        // One flag drives the tap wrappers and both cancel settings.
        setBackCancelable(closeable);
        setCanceledOnTouchOutside(closeable);
    }

    public void setInputField(InputField field) {
        inputField = field;
    }

    public void setButtons(DialogButtons buttons) {
        this.buttons = buttons;
    }

    public void addButton(DialogButton button) {
        items.add(button);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(DrawableIds.bg_alert);
        root.setMinimumWidth(dp(280));

        TextView titleView = new TextView(context);
        // A null title still adds the view, just with no text.
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(context.getResources().getColor(ColorIds.black_text, null));
        titleView.setPadding(dp(16), dp(16), dp(16), dp(16));
        root.addView(titleView);

        if (inputField != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(16), 0, dp(16), dp(16));
            // The field's EditText is created here, so InputField.getEditText returns it from now
            // on.
            root.addView(inputField.createEditText(context), params);
        }

        for (DialogButton item : items) {
            TextView row = new TextView(context);
            row.setText(item.text);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(context.getResources().getColor(ColorIds.black_text, null));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setBackgroundResource(DrawableIds.bg_common_selector);
            // Rows keep the order in which addButton was called.
            row.setOnClickListener(new DialogClickListener(this, item.listener));
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }

        if (buttons != null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            // Two zero-width buttons of weight 1 share the bar's width equally, with a 1-pixel
            // divider between them.
            bar.addView(makeButton(buttons.leftText, buttons.leftListener, DrawableIds.left_button_selector, ColorIds.black_text),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View line = new View(context);
            line.setBackgroundResource(ColorIds.line_color);
            bar.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            bar.addView(makeButton(buttons.rightText, buttons.rightListener, DrawableIds.right_button_selector, ColorIds.main_color),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        return root;
    }

    private Button makeButton(String text, View.OnClickListener listener, int background, int textColor) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackgroundResource(background);
        button.setTextColor(getContext().getResources().getColor(textColor, null));
        // Buttons get the same wrapper as rows, so closing works the same for both.
        button.setOnClickListener(new DialogClickListener(this, listener));
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates, e.g. 280dp at density 1.5 gives 420 and 48dp at
        // density 1.75 gives 84.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}

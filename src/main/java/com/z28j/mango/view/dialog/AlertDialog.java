/*
 * Builds the dialog content from a layout resource in createContentView, which hands the found
 * views to bindViews. Until then the view fields are null and the setters only store text and
 * listeners; once views exist, every setter calls updateViews, which writes all stored values to
 * them. Texts can therefore be set in any order, before or after the views are made.
 * CheckMessageDialog reuses bindViews with its own layout ids, so the same rules hold there.
 */
package com.z28j.mango.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.ViewIds;
import com.z28j.mango.dialog.AlertDialogBase;

/**
 * Dialog with a title, a message and up to two buttons: negative on the left, positive on the
 * right. A button only runs its listener; the listener closes the dialog. Texts and buttons may
 * be set before or after show.
 */
public class AlertDialog extends AlertDialogBase {

    private String title;
    private String message;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private String positiveText;
    private View.OnClickListener positiveListener;

    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private View buttonLine;
    private Button positiveButton;

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.dialog_alert, container, false);
        bindViews(root, ViewIds.dialog_alert_TextView_title, ViewIds.dialog_alert_TextView_content,
                ViewIds.dialog_alert_Button_left, ViewIds.dialog_alert_Button_line,
                ViewIds.dialog_alert_Button_right);
        return root;
    }

    /**
     * Finds the views of the given layout ids and shows what was set so far.
     */
    void bindViews(View root, int titleId, int messageId, int leftId, int lineId, int rightId) {
        titleView = (TextView) root.findViewById(titleId);
        messageView = (TextView) root.findViewById(messageId);
        negativeButton = (Button) root.findViewById(leftId);
        buttonLine = root.findViewById(lineId);
        positiveButton = (Button) root.findViewById(rightId);
        updateViews();
    }

    /**
     * An empty title or message hides its view, and a button without text is hidden together
     * with the line between the buttons.
     */
    private void updateViews() {
        // titleView stands for all views: they are found together in bindViews, so before that
        // nothing is written and the values wait in the fields.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        // Title and message hide when null or empty; the buttons below hide only on null, so an
        // empty button text still shows its button.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        negativeButton.setText(negativeText);
        // The stored listener is set as is, with no wrapper, so a tap does not close the dialog
        // unless the listener does.
        negativeButton.setOnClickListener(negativeListener);
        negativeButton.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(positiveListener);
        positiveButton.setVisibility(positiveText == null ? View.GONE : View.VISIBLE);
        // Example: setNegativeButton(null, l) with a positive text set hides the left button and
        // the divider and leaves the right button showing.
        buttonLine.setVisibility(negativeText != null && positiveText != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(int titleId) {
        // Routes the resource form of setTitle to setTitleText, so the text goes into this
        // dialog's own title view.
        setTitleText(getContext().getString(titleId));
    }

    /**
     * Setters return the dialog so calls can be chained before show.
     */
    public AlertDialog setTitleText(String title) {
        this.title = title;
        updateViews();
        return this;
    }

    public AlertDialog setMessageText(String message) {
        this.message = message;
        updateViews();
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        updateViews();
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        updateViews();
        return this;
    }
}

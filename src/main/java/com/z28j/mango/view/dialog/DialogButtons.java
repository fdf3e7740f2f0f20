/*
 * Holds the text and listener of both foot buttons; InputDialog builds both buttons from it, each
 * wrapped so a tap runs the listener and may then close the dialog.
 */
package com.z28j.mango.view.dialog;

import android.view.View;

/**
 * The two buttons at the foot of an InputDialog, left and right.
 */
public class DialogButtons {
    final String leftText;
    final View.OnClickListener leftListener;
    final String rightText;
    final View.OnClickListener rightListener;

    public DialogButtons(String leftText, View.OnClickListener leftListener,
                         String rightText, View.OnClickListener rightListener) {
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }
}

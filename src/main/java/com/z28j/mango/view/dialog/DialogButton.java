/*
 * Pairs a row's text with its click listener; both fields are read directly by InputDialog in the
 * same package.
 */
package com.z28j.mango.view.dialog;

import android.view.View;

/**
 * One row of an InputDialog's list: its text and what a tap does.
 */
public class DialogButton {
    final String text;
    final View.OnClickListener listener;

    public DialogButton(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }
}

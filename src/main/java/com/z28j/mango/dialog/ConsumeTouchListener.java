/*
 * Swallows every touch on an AlertDialogBase's content view by returning true, so taps inside the
 * content never reach the outer layout's dismiss click.
 */
package com.z28j.mango.dialog;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final AlertDialogBase dialog;

    ConsumeTouchListener(AlertDialogBase alertDialogBase) {
        this.dialog = alertDialogBase;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

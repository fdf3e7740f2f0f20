/*
 * Consumes every touch on a BottomSheetDialog's content view by returning true, so those touches
 * never trigger the outer layout's dismiss click.
 */
package com.z28j.mango.dialog;

import android.view.MotionEvent;
import android.view.View;

class SheetTouchListener implements View.OnTouchListener {

    final BottomSheetDialog dialog;

    SheetTouchListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

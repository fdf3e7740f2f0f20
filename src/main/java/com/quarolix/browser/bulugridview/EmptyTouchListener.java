/*
 * Set on every grid child and consumes nothing, so with the children non-clickable the grid's
 * listener handles each gesture.
 */
package com.quarolix.browser.bulugridview;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener {
    final DragGridView owner;


    EmptyTouchListener(DragGridView owner) {
        this.owner = owner;
    }


    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

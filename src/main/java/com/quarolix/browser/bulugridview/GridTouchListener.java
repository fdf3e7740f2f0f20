/*
 * Takes every touch on the grid, stores its point as the last touch, and passes it to the edit or
 * normal handler according to editMode.
 */
package com.quarolix.browser.bulugridview;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {
    final DragGridView owner;


    GridTouchListener(DragGridView owner) {
        this.owner = owner;
    }


    public boolean onTouch(View v, MotionEvent event) {
        //从这里得到的x/y坐标才是以DragGridView为坐标系的
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        // Stored before dispatch, so LongPressRunnable and startEditMode see the latest finger
        // position, including MOVE events in normal mode.
        owner.lastX = x;
        owner.lastY = y;
        
        boolean ret = true;
        int action = event.getAction();
        
        if (owner.editMode) { //编辑模式
            ret = owner.onEditTouch(event, action, x, y);
        } else {  //普通模式
            ret = owner.onNormalTouch(action, x, y);
        }
        
        return ret;
    }
}

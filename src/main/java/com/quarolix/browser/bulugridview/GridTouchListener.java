package com.quarolix.browser.bulugridview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Single touch entry point for the grid. It routes events by editMode.
 */
class GridTouchListener implements View.OnTouchListener {
    final DragGridView outer;


    GridTouchListener(DragGridView outer) {
        this.outer = outer;
    }


    public boolean onTouch(View v, MotionEvent event) {
        //从这里得到的x/y坐标才是以DragGridView为坐标系的
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        outer.lastX = x;
        outer.lastY = y;
        
        boolean ret = true;
        int action = event.getAction();
        
        if (outer.editMode) { //编辑模式
            ret = outer.onEditTouch(event, action, x, y);
        } else {  //普通模式
            ret = outer.onNormalTouch(action, x, y);
        }
        
        return ret;
    }
}

/*
 * Posted when an item is pressed in normal mode. When it runs, it starts edit mode only if its
 * token is still current, nothing is being edited, and the finger is still over the pressed item.
 */
package com.quarolix.browser.bulugridview;

class LongPressRunnable implements Runnable {
    final DragGridView owner;
    private long token = 0;

    public LongPressRunnable(DragGridView owner, long token) {
        this.owner = owner;
        this.token = token;
    }

    public void run() {
        if (token != owner.pressToken) {
            return;
        }
        
        if (owner.isEditMode() || owner.pressedPosition < 0 || owner.pressedPosition >= owner.childViews.size()) {
            return;
        }
        
        //如果手指竖直移动距离已达到touchSlop，则忽略longpress事件
        int pos = owner.pointToPosition(owner.lastX - owner.getPaddingLeft(), owner.lastY - owner.getPaddingTop());
        // Vertical drift of touchSlop or more cancels: down at y 200, now at 230, with a slop of
        // 20.
        if (pos != owner.pressedPosition || Math.abs(owner.downY - owner.lastY) >= owner.touchSlop) {
            return;
        }
        
        owner.startEditMode(owner.childViews.get(pos));
    }
}

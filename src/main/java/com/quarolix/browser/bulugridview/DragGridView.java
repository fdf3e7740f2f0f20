/*
 * Lays out adapter views as fixed-size cells of a grid inside a FrameLayout, placing each child
 * only by its left and top margins, and lets the user long-press an item and drag it to a new
 * slot. Touches reach the grid through GridTouchListener, which sends them to onNormalTouch or
 * onEditTouch depending on editMode. In normal mode a press schedules LongPressRunnable, which
 * calls startEditMode. childViews holds the views in slot order: each reorder, from a drag or a
 * removal, shifts entries in it and animates the matching views through animateTo, which reports
 * each shift to the GridListener. Adapter changes rebuild all children through populateChildren.
 */
package com.quarolix.browser.bulugridview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.quarolix.browser.R;
import com.z28j.mango.util.DimenUtils;
import com.z28j.mango.util.ViewAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DragGridView extends FrameLayout {
    /**
     * Called by animateTo, startEditMode, exitEditMode and clicks with no null check, so it must
     * be set before the grid is touched or items move.
     */
    private GridListener listener;
    private BaseAdapter adapter;
    
    private View dragView;                  //拖动的view
    private int numColumns = 2;             //列数
    private int horizontalSpacing = 15;     //两列之间的距离
    private int verticalSpacing = 15;       //两行之间的距离
    private int columnWidth = 0;            //每列占据的宽度
    private int rowHeight = 0;              //每行占据的高度
    private int dragPosition = -1;          //正拖动item的position
    private int dragOffsetX = 0;            //被按下的点到停靠的grid左上角x的偏移量
    private int dragOffsetY = 0;            //被按下的点到停靠的grid左上角y的偏移量
    int lastX = 0;           //最后一次点击的x坐标
    int lastY = 0;           //最后一次点击的y坐标
    /**
     * Index i is drawn at column i % numColumns, row i / numColumns; moveItemTo locks on this
     * list, and its order can differ from the FrameLayout's child order once bringChildToFront
     * runs.
     */
    ArrayList<View> childViews = new ArrayList<View>();   //要排列的元素控件列表
    boolean editMode = false;       //是否是编辑模式标记
    private int longPressDelay = 600;  //长按响应延时
    private int superEditDelay = 300;  //超级编辑模式下的长按响应延时
    long pressToken = 0;    //每次按下/抬起时更新，用于使过期的长按任务失效
    int downY;              //最后一次按下的y值
    /**
     * Inner margins around the cell area, in raw pixels not scaled by density; every cell position
     * and hit test adds or removes them.
     */
    private int leftPadding = 40;
    private int rightPadding = 40;
    private int topPadding = 40;
    private int bottomPadding = 40;
    /**
     * -1 means nothing is pressed; onScrollChanged and ACTION_UP reset it, which drops a pending
     * long press or click.
     */
    int pressedPosition;    //普通模式下被按下的item的位置

    private boolean superEditMode = false;  //超级编辑模式标记，使用较短的长按延时
    int touchSlop = 10;                      //手指移动门限
    View.OnTouchListener touchListener = new GridTouchListener(this);       //grid的touch事件监听器
    private View.OnTouchListener emptyTouchListener = new EmptyTouchListener(this);     //children view的touch事件监听器，在grid中可拖考的控件上不需要响应任何操作
    private AdapterObserver adapterObserver = new AdapterObserver(this);    //adapter数据变化的监听器
    
    public DragGridView(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * 从坐标到区域编号的转换
     * @param x {int} - x坐标
     * @param y {int} - y坐标
     * @return {int} - 坐标所在item的位置，不在任何item上时为-1
     */
    int pointToPosition(int x, int y) {
        int position = -1;
        
        // Callers pass coordinates already relative to the grid's own padding; points left of,
        // right of or above the cell area miss.
        if (x < leftPadding || x > getWidth() - rightPadding || y < topPadding) {
            return position;
        }
        x -= leftPadding;
        y -= topPadding;
            
        // Each column spans columnWidth plus one gap: with leftPadding 40, columnWidth 100 and
        // spacing 10, x=165 becomes 125 and column = 125/110 = 1.
        int column = x / (columnWidth + horizontalSpacing);
        int row = y / (rowHeight + verticalSpacing);
        // A point in the gap after a cell lies in that column's span but beyond its width, so it
        // misses: x=145 becomes 105, column 0, and 105 > 100 returns -1.
        if (x > (columnWidth + horizontalSpacing) * column + columnWidth) {
            return position;
        }
        
        if (y > (rowHeight + verticalSpacing) * row + rowHeight) {
            return position;
        }
        
        // Numbering is row by row, so with 3 columns row 1, column 1 is position 4; the result can
        // exceed the item count, so callers check it against childViews.size().
        position = numColumns * row + column;
        return position;
    }
    
    /**
     * 将正在拖动的元素交换到targetPosition上
     * @param targetPosition {int} - 被移动的目标位置
     */
    private void moveItemTo(final int targetPosition) {
        // Items between the dragged slot and the target each move one step toward the dragged
        // slot's old place, then dragView fills the target; the dragged view is not animated
        // because it follows the finger.
        synchronized (childViews) {
            //后移
            if (targetPosition < dragPosition) {
                // E.g. dragPosition 5, target 2: the views at 4, 3 and 2 slide to 5, 4 and 3.
                // animateTo reads the slot before the set below overwrites it, so the two calls
                // must stay in this order.
                for (int i = dragPosition; i > targetPosition; i--) {
                    animateTo(i - 1, i);
                    childViews.set(i, childViews.get(i - 1));
                }
                
                dragPosition = targetPosition;
                childViews.set(targetPosition, dragView);
            }
            //前移
            else if (targetPosition > dragPosition) {
                // Mirror case: dragPosition 1, target 3 moves the views at 2 and 3 to slots 1 and
                // 2.
                for (int i = dragPosition; i < targetPosition; i++) {
                    animateTo(i + 1, i);
                    childViews.set(i, childViews.get(i + 1));
                }
                
                dragPosition = targetPosition;
                childViews.set(targetPosition, dragView);
            }
        }
    }
    
    //====================================================================================
    // 初始化
    //====================================================================================
    
    private void init(Context context) {
        this.setBackgroundResource(R.color.ab);
        this.setClickable(true);
        // setNumColumns derives a width from getWidth(), which is 0 before layout; columnWidth is
        // computed again below from the screen width.
        this.setNumColumns(3);
        
        float density = getResources().getDisplayMetrics().density;
        // 3dp of view padding, which onEditTouch and the hit tests subtract so that coordinates
        // match child margins.
        int padding = (int) (3 * density);
        this.setPadding(padding, padding, padding, padding);
        
        touchSlop = DimenUtils.dpToPx(10.0f);
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (6 * density);
        // Cells share the screen width, not the view's measured width, minus both inner margins,
        // the padding and the gaps: at 1080px and density 3 this gives padding 9, spacing 30,
        // (1080-40-40-9-9-60)/3 = 307 and rowHeight 316.
        columnWidth = (getResources().getDisplayMetrics().widthPixels - leftPadding - rightPadding - this.getPaddingLeft() - this.getPaddingRight() 
                - (numColumns - 1) * horizontalSpacing) / numColumns;
        rowHeight = (int) (columnWidth * 1.03f);
        
        this.setOnTouchListener(touchListener);
    }
    
    /**
     * 将一个item移动到目标位置
     * @param index {int} - item的位置
     * @param targetIndex {int} - 目标位置
     */
    final void animateTo(final int index, final int targetIndex) {
        // Moves the view currently in slot index to the cell of targetIndex, so callers that shift
        // childViews must call this before they overwrite that slot.
        View view = childViews.get(index);
        
        // Cell origin in margin space: with 3 columns, slot 4 is column 1, row 1, so targetX =
        // columnWidth + horizontalSpacing + leftPadding.
        int targetX = (targetIndex % numColumns * (columnWidth + horizontalSpacing) + leftPadding);
        int targetY = (targetIndex / numColumns * (rowHeight + verticalSpacing) + topPadding);
        
        //这里的getLeft()和getTop()是来取当前view最新的位置值的
        TranslateAnimation translate = new TranslateAnimation(
                Animation.ABSOLUTE, view.getLeft() - getPaddingLeft() - targetX, 
                Animation.ABSOLUTE, 0, 
                Animation.ABSOLUTE, view.getTop() - getPaddingTop() - targetY, 
                Animation.ABSOLUTE, 0);
        // The animation starts at the old offset from the target and ends at zero. Once
        // layoutChild jumps the view to its target margins, it seems to slide there over 250 ms.
        // getLeft minus the grid's padding gives the old place in margin terms.
        translate.setDuration(250);
        view.startAnimation(translate);
        
        layoutChild(view, targetX, targetY);
        
        // Fires once for each shifted view, including the call made on drag release, where index
        // equals targetIndex.
        listener.onItemMoved(index, targetIndex);
    }
    
    /**
     * 数据改变时，重构视图
     */
    final void populateChildren() {
        if (adapter == null) {
            return;
        }
        
        int childrenCount = adapter.getCount();
        // Every child is removed and re-added, but the views kept in childViews are passed back to
        // the adapter as convertView so it can reuse them.
        this.removeAllViews();
        
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Rows round up: 7 items in 3 columns give 2 + 1 = 3 rows. The height is those rows plus
        // the gaps between them and both inner margins.
        int rows = childrenCount / numColumns + (childrenCount % numColumns > 0 ? 1 : 0);
        int allItemHeight = rows * rowHeight;
        params.height = allItemHeight + (rows - 1) * verticalSpacing + topPadding + bottomPadding ;
        this.setLayoutParams(params);
        
        for (int i = 0; i < childrenCount; i++) {
            // 取出adapter中的view
            View view = null;
            if (i < childViews.size()) {
                view = childViews.get(i);
            }
            
            View child = adapter.getView(i, view, this);
            
            // Children don't take touches themselves, so the grid's own listener sees the whole
            // gesture and does all hit testing.
            child.setOnTouchListener(emptyTouchListener);
            child.setClickable(false);
            child.setLongClickable(false);
            
            // The adapter's returned view is stored, in place of the old one if it gave a new view.
            if (view == null) {
                childViews.add(child);
            } else {
                childViews.set(i, child);
            }
            
            // Each cell has a fixed size and is placed only by margins, using the same formula as
            // animateTo.
            LayoutParams listParams = new LayoutParams(columnWidth, rowHeight);
            listParams.leftMargin = (i % numColumns * (columnWidth + horizontalSpacing) + leftPadding);
            listParams.topMargin = (i / numColumns * (rowHeight + verticalSpacing) + topPadding);
            
            this.addView(child, listParams);
        }
        // Slots past the new count are dropped when the data shrank.
        if (childViews.size() > childrenCount) {
            childViews.subList(childrenCount, childViews.size()).clear();
        }
    }
    
    /**
     * 隐藏/删除指定编号的item
     * @param position {int} - 指定编号
     * @param listener {ItemRemovedListener} - 事后通知的监听器
     */
    public void removeItem(int position, ItemRemovedListener listener) {
        // Out-of-range positions are ignored and the listener is not called.
        if (position < 0 || position >= childViews.size()) {
            return;
        }
        
        final View itemView = childViews.get(position);
        //取消动画
        ViewAnimator.setAnimating(itemView, false);
        
        android.view.animation.AlphaAnimation  animation = new android.view.animation.AlphaAnimation(1, 0);
        animation.setDuration(200);
        // The shift and the actual removal happen only after the 200 ms fade ends, through
        // RemoveAnimationListener and RemoveShiftRunnable, with the position fixed now.
        animation.setAnimationListener(new RemoveAnimationListener(this, position, itemView, listener));
        itemView.startAnimation(animation);
    }

    //====================================================================================
    // 事件
    //====================================================================================
    
    /**
     * 进入编辑模式
     * @param view
     */
    public void startEditMode(View view) {
        this.setPressed(false);
        // This does not set editMode itself; it only notifies the listener.
        this.listener.onEditModeChanged(true);
        // Replays ACTION_DOWN at the last touch point without an event, so the item under the
        // finger becomes dragView and nothing is sent to it.
        this.onEditTouch(null, MotionEvent.ACTION_DOWN, lastX, lastY);
    }
    
    /**
     * 定位view到指定像素位置
     * @param view
     */
    public void layoutChild(View view, int leftMargin, int topMargin) {
        // Assumes the child was added with FrameLayout.LayoutParams, as populateChildren does; the
        // new margins take effect at the next layout pass.
        FrameLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        view.setLayoutParams(lp);
    }
    
    public boolean isEditMode() {
        return editMode;
    }
    
    public boolean onEditTouch(MotionEvent event, int action, int x, int y) {
        // Converts to the margin space used by the child LayoutParams and by pointToPosition.
        x -= this.getPaddingLeft();
        y -= this.getPaddingTop();
        
        switch (action) {
        
        case MotionEvent.ACTION_DOWN:
            //根据点击的坐标确定点击子view
            dragPosition = pointToPosition(x, y);
            
            //不是点击的子view
            if (dragPosition < 0 || dragPosition >= childViews.size()) {
                dragView = null;
                break;
            }
            
            dragView = childViews.get(dragPosition);
            FrameLayout.LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
            // The finger's offset inside the cell is kept during MOVE, so the item stays under the
            // same spot of the finger.
            dragOffsetX = x - lp.leftMargin;
            dragOffsetY = y - lp.topMargin;
            // Drawn above its siblings while dragged; only the FrameLayout's child order changes,
            // not childViews.
            this.bringChildToFront(dragView);
            // Slightly enlarged to show it is lifted; ACTION_UP sets it back to 1.0.
            dragView.setScaleX(1.05f);
            dragView.setScaleY(1.05f);
            if (event != null) {
                // The event is made local to the item before it is forwarded, so the item sees the
                // press at its own coordinates.
                event.setLocation(x - lp.leftMargin, y - lp.topMargin);
                dragView.dispatchTouchEvent(event);
            }
            
            break;
            
        case MotionEvent.ACTION_UP:
            if (dragView != null) {
                // Snaps the dragged view from where the finger left it back into the cell of its
                // final slot.
                this.animateTo(dragPosition, dragPosition);
                dragView.setPressed(false);
                dragView.setScaleX(1.0f);
                dragView.setScaleY(1.0f);
                
                if (event != null) {
                    lp = (LayoutParams) dragView.getLayoutParams();
                    event.setLocation(x - lp.leftMargin, y - lp.topMargin);
                    dragView.dispatchTouchEvent(event);
                }
            }
            
            this.setPressed(false);
            dragView = null;
            dragPosition = -1;
            // Any lift ends the edit session, whether or not an item was dragged.
            this.exitEditMode();
            break;
            
        case MotionEvent.ACTION_MOVE:
            if (dragView != null) {
                //随着手指的移动，item跟着移动
                lp = (LayoutParams) dragView.getLayoutParams();
                // The item follows the finger freely; only a slot change below moves the other
                // items.
                lp.leftMargin = x - dragOffsetX;
                lp.topMargin = y - dragOffsetY;
                dragView.setLayoutParams(lp);
                
                //实时交换被拖动的view的位置
                int newPosition = pointToPosition(x, y);
                // Reorders as soon as the finger enters another item's cell; gaps and cells past
                // the last item (-1 or >= size) leave the order as it is.
                if (newPosition != dragPosition && newPosition < childViews.size() && newPosition >= 0) {
                    View v = childViews.get(newPosition);
                    if (v != null) {
                        this.moveItemTo(newPosition);
                    }
                }
            }
            
            this.setPressed(false);
            
            break;
        }
        
        // Returns true in all cases; other actions, such as ACTION_CANCEL, match no case and
        // change nothing.
        return true;
    }
    
    public boolean onNormalTouch(int action, int x, int y) {
        // Raw grid coordinates; the hit tests below subtract the padding.
        lastX = x;
        lastY = y;
        
        switch (action) {
        
        case MotionEvent.ACTION_DOWN:
            downY = y;
            pressedPosition = pointToPosition(lastX - this.getPaddingLeft(), y - this.getPaddingTop());
            if (pressedPosition < 0 || pressedPosition >= childViews.size()) {
                this.setPressed(false);
                break;
            }
            
            
            View view = childViews.get(pressedPosition);
            view.setPressed(true);
            
            // A fresh random token marks this press; a LongPressRunnable that carries an older
            // token does nothing when it runs.
            pressToken = new Random().nextLong();
            
            //触发长按事件
            if (superEditMode) { 
                postDelayed(new LongPressRunnable(this, pressToken), superEditDelay);
            } else {
                postDelayed(new LongPressRunnable(this, pressToken), longPressDelay);
            }
            break;
            
        case MotionEvent.ACTION_UP:
            // Replacing the token on lift cancels any long press still pending for this press.
            pressToken = new Random().nextLong();
            if (pressedPosition >= 0 && pressedPosition < childViews.size()) {
                int position = pointToPosition(lastX - this.getPaddingLeft(), this.lastY - this.getPaddingTop());
                // A click fires only when the finger lifts over the item it went down on; MOVE is
                // not handled here, so sliding within that item still counts.
                if (position == pressedPosition && adapter != null) {
                    listener.onItemClick(childViews.get(position), position, adapter.getItem(position));
                }
            }
            
            this.setPressed(false);
            pressedPosition = -1;
            
            break;
            
        }
        
        return true;
    }
    
    public void exitEditMode() {
        // Only notifies the listener; editMode itself changes only through setEditMode.
        if (this.isEditMode()) {
            this.setPressed(false);
            this.listener.onEditModeChanged(false);
        }
    }
    
    public Adapter getAdapter() {
        return adapter;
    }
    
    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }
    
    public int getNumColumns() {
        return numColumns;
    }
    
    public int getVerticalSpacing() {
        return verticalSpacing;
    }
    
    public List<View> getViewPool() {
        // Returns the live list rather than a copy, so changes made by callers reorder or drop
        // slots directly.
        return childViews;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scrolling clears the pressed item, which cancels both the pending long press and the
        // click on lift.
        this.setPressed(false);
        pressedPosition = -1;
    }
    
    public void setAdapter(BaseAdapter adapter) {
        // The one observer moves from the old adapter to the new one.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(adapterObserver);
        
        // columnWidth is set in init, so the adapter is normally told to refresh here and
        // AdapterObserver rebuilds the children at once.
        if (columnWidth > 0) {
            this.adapter.notifyDataSetChanged();
        }
    }
    
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }
    
    public void setListener(GridListener listener) {
        this.listener = listener;
    }
    
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        // Existing children keep their places until the next populateChildren; getWidth() is 0
        // before the first layout.
        this.columnWidth = (this.getWidth() - leftPadding - rightPadding - (numColumns - 1) * horizontalSpacing) / numColumns;
    }
    
    public void setSuperEditMode(boolean superEditMode) {
        this.superEditMode = superEditMode;
    }
    
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}

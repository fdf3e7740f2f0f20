/*
 * Wraps a DragGridView in the scroll view of a PullToRefreshScrollView, passing the adapter,
 * listener, edit mode, refresh and removal calls straight through to it. Both constructors build
 * the grid in init, so every method can use gridView without a null check.
 */
package com.quarolix.browser.bulugridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ScrollView;

import com.z28j.mango.view.pull.refresh.PullToRefreshScrollView;

/**
 * A DragGridView inside a pull-to-refresh scroll view. Edit mode is switched from outside through
 * setSuperEditMode; while it is on, a press picks an item up for dragging.
 */
public class BuluGridView extends PullToRefreshScrollView {

    private DragGridView gridView;

    public BuluGridView(Context context) {
        super(context);
        init(context);
    }

    public BuluGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gridView = new DragGridView(context);
        // The grid sets its own height from the item count, so it needs layout params first.
        getRefreshableView().addView(gridView, new ScrollView.LayoutParams(
                ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void setListener(GridListener listener) {
        gridView.setListener(listener);
    }

    public void setSuperEditMode(boolean superEditMode) {
        gridView.setSuperEditMode(superEditMode);
        // Both flags take the same value: turning super edit mode on also turns ordinary edit mode
        // on, and turning it off clears both.
        gridView.setEditMode(superEditMode);
    }

    /**
     * Rebuilds the cells from the adapter, in the adapter's order.
     */
    public void refresh() {
        gridView.populateChildren();
    }

    public void removeItem(int position, ItemRemovedListener listener) {
        // The grid does the removal; listener is handed on to it unchanged.
        gridView.removeItem(position, listener);
    }
}

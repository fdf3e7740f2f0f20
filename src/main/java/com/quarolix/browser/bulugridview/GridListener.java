/*
 * Callbacks from DragGridView for item clicks, each single-slot shift while reordering, and edit
 * mode starting or ending.
 */
package com.quarolix.browser.bulugridview;

import android.view.View;

public interface GridListener {
    public void onItemClick(View view, int position, Object data);
    public void onItemMoved(int pos, int target);
    public void onEditModeChanged(boolean editMode);
}

/*
 * Called by RemoveShiftRunnable once a removed item's view has left the grid.
 */
package com.quarolix.browser.bulugridview;

public interface ItemRemovedListener {
    void onItemRemoved(int position);
}

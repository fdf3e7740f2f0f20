/*
 * Holds the removal request from removeItem. When the fade-out ends, it posts a
 * RemoveShiftRunnable to the grid, so the shift runs on a later main-thread pass and not inside
 * the animation callback.
 */
package com.quarolix.browser.bulugridview;

import android.view.View;
import android.view.animation.Animation;

class RemoveAnimationListener implements Animation.AnimationListener {
    final DragGridView owner;
    final int position;
    final View itemView;
    final ItemRemovedListener listener;

    RemoveAnimationListener(DragGridView owner, int position, View itemView, ItemRemovedListener listener) {
        this.owner = owner;
        this.position = position;
        this.itemView = itemView;
        this.listener = listener;
    }

    public void onAnimationEnd(Animation animation) {
        owner.post(new RemoveShiftRunnable(this));
    }

    public void onAnimationRepeat(Animation animation) {}
    public void onAnimationStart(Animation animation) {}
    
}

/*
 * Closes the gap left by a removed item: each later view slides back one slot, the last slot is
 * dropped, the view leaves the layout, and the listener is told.
 */
package com.quarolix.browser.bulugridview;

class RemoveShiftRunnable implements Runnable {
    final RemoveAnimationListener animationListener;

    RemoveShiftRunnable(RemoveAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void run() {
        for (int i = animationListener.position; i < animationListener.owner.childViews.size() - 1; i++) {
            animationListener.owner.animateTo(i + 1, i);
            animationListener.owner.childViews.set(i, animationListener.owner.childViews.get(i + 1));
        }
        
        // E.g. removing slot 1 of five turns [a,b,c,d,e] into [a,c,d,e,e], and dropping the last
        // entry leaves [a,c,d,e].
        animationListener.owner.childViews.remove(animationListener.owner.childViews.size() - 1);
        animationListener.owner.removeView(animationListener.itemView);
        animationListener.listener.onItemRemoved(animationListener.position);
    }
}

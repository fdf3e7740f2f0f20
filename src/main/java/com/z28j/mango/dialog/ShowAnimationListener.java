/*
 * Listener on the sheet's show animation; only its end does anything, clearing the animation from
 * the sheet's content view.
 */
package com.z28j.mango.dialog;

import android.view.animation.Animation;

/**
 * Ends the slide-in of a BottomSheetDialog: the sheet is left at rest in its place.
 */
class ShowAnimationListener implements Animation.AnimationListener {

    final BottomSheetDialog dialog;

    ShowAnimationListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // contentLayout is read from the dialog when the animation ends, not when the listener is
        // made.
        dialog.contentLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

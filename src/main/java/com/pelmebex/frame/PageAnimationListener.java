/*
 * Forwards a page's animator events to its enter or exit hooks. It also keeps the page's animating
 * flag set from start or repeat until end or cancel.
 */
package com.pelmebex.frame;

import android.animation.Animator;

class PageAnimationListener implements Animator.AnimatorListener {
    final PageFragment page;
    final boolean entering;

    PageAnimationListener(PageFragment pageFragment, boolean enter) {
        page = pageFragment;
        entering = enter;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The animator follows a cancel with an end event, and that end event runs the matching
        // unlock hook.
        page.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.animating = false;
        if (entering) {
            page.onEnterAnimationEnd();
        } else {
            page.onExitAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        page.animating = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.animating = true;
        if (entering) {
            page.onEnterAnimationStart();
        } else {
            page.onExitAnimationStart();
        }
    }
}

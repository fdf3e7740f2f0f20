/*
 * Links the page's slide animation to BackSwipeLayout.endSwipe, carrying the page and whether it
 * slid out.
 */
package com.z28j.mango.switchfragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SwipeEndListener extends AnimatorListenerAdapter {

    final BackSwipeLayout layout;
    final View page;
    final boolean pop;

    SwipeEndListener(BackSwipeLayout layout, View page, boolean pop) {
        this.layout = layout;
        this.page = page;
        this.pop = pop;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs when the animation is cancelled, since Animator.cancel ends it too.
        layout.endSwipe(page, pop);
    }
}

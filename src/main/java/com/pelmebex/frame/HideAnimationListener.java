/*
 * Ends the immediate progress dismissal by setting the bar GONE when its 200 ms fade-out finishes;
 * until then the bar stays VISIBLE.
 */
package com.pelmebex.frame;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final ActionBarFragment fragment;

    HideAnimationListener(ActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

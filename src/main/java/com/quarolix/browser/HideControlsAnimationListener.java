/*
 * Finishes ToolbarController.showBars. When the host controlBar's slide-in ends, the host's
 * emptyView, whose children slid down meanwhile, is set to GONE so it no longer takes layout
 * space.
 */
package com.quarolix.browser;

import android.view.View;
import android.view.animation.Animation;

class HideControlsAnimationListener implements Animation.AnimationListener {
    final ToolbarController owner;

    HideControlsAnimationListener(ToolbarController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.host.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

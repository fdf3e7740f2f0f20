/*
 * Finishes ToolbarController.hideBars. Once the host's controlBar has slid down by its own height,
 * it is made INVISIBLE, which, unlike GONE, keeps its layout space.
 */
package com.quarolix.browser;

import android.view.View;
import android.view.animation.Animation;

class HideFrameAnimationListener implements Animation.AnimationListener {

    final ToolbarController owner;

    HideFrameAnimationListener(ToolbarController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.host.controlBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

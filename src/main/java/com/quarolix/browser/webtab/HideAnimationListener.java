/*
 * Animation listener that hides its target view when the animation finishes, making it invisible
 * so it still takes its layout space rather than gone.
 */
package com.quarolix.browser.webtab;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{
    final WebTabContainer container;
    final View target;

    HideAnimationListener(WebTabContainer container, View target)
    {
        this.container = container;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {}

    @Override
    public void onAnimationRepeat(Animation animation)
    {}

    @Override
    public void onAnimationEnd(Animation animation)
    {
        target.setVisibility(View.INVISIBLE);
    }
}

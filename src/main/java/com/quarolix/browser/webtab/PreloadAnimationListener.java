package com.quarolix.browser.webtab;

import android.view.animation.Animation;

/**
 * Runs the callback when the tab animation ends, then shows up to two tabs on each side of
 * the current one.
 */
class PreloadAnimationListener implements Animation.AnimationListener
{
    final WebTabContainer container;
    final TabAnimationCallback callback;

    PreloadAnimationListener(WebTabContainer container, TabAnimationCallback callback)
    {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        callback.onAnimationDone();
        // preload left and right tab
        int index = container.tabs.indexOf(container.currentTab);
        // Neighbours at distance 1 are shown before distance 2. E.g. index 0 of 5 tabs shows tabs
        // 1 and 2.
        if (index - 1 >= 0)
        {
            container.showView(container.tabs.get(index - 1));
        }
        if (index + 1 < container.tabs.size())
        {
            container.showView(container.tabs.get(index + 1));
        }
        if (index - 2 >= 0)
        {
            container.showView(container.tabs.get(index - 2));
        }
        if (index + 2 < container.tabs.size())
        {
            container.showView(container.tabs.get(index + 2));
        }
    }
}

/*
 * Runnable that, when run, smoothly scrolls the tab container to the stored x position with y
 * fixed at 0.
 */
package com.quarolix.browser.webtab;

class SmoothScrollRunnable implements Runnable
{
    final WebTabContainer container;
    final int position;

    SmoothScrollRunnable(WebTabContainer container, int position)
    {
        this.container = container;
        this.position = position;
    }

    @Override
    public void run()
    {
        container.smoothScrollTo(position, 0);
    }
}

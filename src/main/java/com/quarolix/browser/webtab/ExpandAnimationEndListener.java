/*
 * Finishes shrinking the browser into the tab switcher. When the scale animation ends it selects
 * the stored active tab, captures the browser as that tab's thumbnail, puts the enabled strip on
 * top and clears the panel background.
 */
package com.quarolix.browser.webtab;

import android.graphics.Color;
import android.view.animation.Animation;

//UI后续处理
class ExpandAnimationEndListener implements Animation.AnimationListener {
    final WebTabPanel panel;

    ExpandAnimationEndListener(WebTabPanel webtabpanel) {
        panel = webtabpanel;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // This must run before captureThumbnail, because captureThumbnail does nothing while
        // currentTab is null.
        panel.tabContainer.restoreActiveTab();
        panel.tabContainer.captureThumbnail(panel.browser);
        panel.tabContainer.bringToFront();
        panel.tabContainer.setEnabled(true);
        panel.setBackgroundColor(Color.TRANSPARENT);
        panel.ready = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

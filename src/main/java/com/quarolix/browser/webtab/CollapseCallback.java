/*
 * Runs when the selected-tab zoom animation ends: it re-enables the browser, shows it above the
 * now hidden tab strip, and sets panel.ready so that new panel transitions are accepted again.
 */
package com.quarolix.browser.webtab;

import android.view.View;

// 状态控制重新设置
// UI 重新布局显示
class CollapseCallback implements TabAnimationCallback {
    final WebTabPanel panel;

    CollapseCallback(WebTabPanel webtabpanel) {
        panel = webtabpanel;
    }

    @Override
    public void onAnimationDone() {
        panel.browser.setEnabled(true);
        panel.browser.bringToFront();
        // 隐藏tab容器
        panel.tabContainer.setVisibility(View.GONE);
        panel.ready = true;
    }
}

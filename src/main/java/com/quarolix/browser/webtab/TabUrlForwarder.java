/*
 * Passes a title update to the container's listener only when it belongs to the currently selected
 * tab and a listener is set.
 */
package com.quarolix.browser.webtab;

// 转发器
class TabUrlForwarder implements WebTabTitleListener {
    final WebTabContainer container;

    TabUrlForwarder(WebTabContainer webtabcontainer) {
        container = webtabcontainer;
    }

    @Override
    public void onTitleUpdated(long id, String title) {
        if ((container.currentTab != null) && (id == container.currentTab.getWebTabId()) && (container.listener != null))
            container.listener.onTitleChanged(id, title);
    }
}

/*
 * Relays tab strip events to the owning WebTabPanel. Selection, add, remove and switch events are
 * dropped while panel.ready is false, so none of them can start a transition during an animation.
 * Title changes always pass through.
 */
package com.quarolix.browser.webtab;

// 当 TAB 发生反应时
class PanelTabListener implements TabContainerListener
{
    final WebTabPanel panel;

    PanelTabListener(WebTabPanel webtabpanel)
    {
        panel = webtabpanel;
    }

    @Override
    public void onTabSelected(long tabId)
    {
        // A tap zooms the chosen tab back to full screen and shows its page in the browser.
        if (panel.ready) {
            panel.collapseImmediately();
            panel.onTabSwitched(tabId);
        }
    }

    @Override
    public void onTitleChanged(long tabId, String title)
    {
        panel.listener.onTitleChanged(tabId, title);
    }

    @Override
    public void onTabAdded(long tabId, boolean forward)
    {
        if (panel.ready) {
            panel.expandPanel(forward);
            panel.onTabSwitched(tabId);
        }
    }

    @Override
    public void onTabRemoved(long tabId)
    {
        if (panel.ready)
            panel.browser.closeTab(tabId);
    }

    @Override
    public void onTabSwitched(long tabId)
    {
        if (panel.ready)
            panel.onTabSwitched(tabId);
    }
}

package com.quarolix.browser.webtab;

/**
 * Events from WebTabContainer. Ids are WebTab database ids.
 */
public interface TabContainerListener {
    void onTabSelected(long id);

    void onTitleChanged(long id, String title);

    void onTabAdded(long id, boolean isQuick);

    /**
     * Sent for each tab removed from the strip.
     */
    void onTabRemoved(long id);

    /**
     * Sent when removing a tab moves the selection, so the browser shows the newly selected tab.
     */
    void onTabSwitched(long id);

}

package com.quarolix.browser.webtab;

// tab容器通知移除 TAB
class TabRemoveListener implements WebTabSelectListener {
    final WebTabContainer container;
    final WebTabView tabView;

    TabRemoveListener(WebTabContainer webtabcontainer, WebTabView webtabview) {
        container = webtabcontainer;
        tabView = webtabview;
    }

    /**
     * A tab's close button removes that tab from the container.
     */
    @Override
    public void onCloseClicked() {
        container.removeTab(tabView);
    }
}

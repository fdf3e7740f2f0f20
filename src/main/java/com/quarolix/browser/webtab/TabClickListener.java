/*
 * Click handler for one tab view: it first moves the container's selection to that tab with a
 * smooth scroll, then tells the container's listener which tab id was selected.
 */
package com.quarolix.browser.webtab;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
    final WebTabContainer container;
    final WebTabView tab;

    TabClickListener(WebTabContainer container, WebTabView tab)
    {
        this.container = container;
        this.tab = tab;
    }

    @Override
    public void onClick(View v)
    {
        container.setSelectedSmooth(tab);
        container.listener.onTabSelected(tab.getWebTabId());
    }
}

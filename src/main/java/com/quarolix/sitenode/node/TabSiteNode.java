/*
 * Config for one tab, read by Gson from a GridSiteNode's tabSiteNodes array.
 */
package com.quarolix.sitenode.node;

/**
 * One tab of a GridSiteNode: its name and the address it loads.
 */
public class TabSiteNode {

    public String tabName;
    public String tabUrl;
}

/*
 * Extends the base node with fields used only by grid pages. SiteNode.parseNode fills them when
 * type is TYPE_GRID.
 */
package com.quarolix.sitenode.node;

/**
 * A node shown as a grid of cells, with optional tabs each loading its own address.
 */
public class GridSiteNode extends SiteNode {

    /** The site's home address, opened by the page's site button. */
    public String website;
    public TabSiteNode[] tabSiteNodes;
    /** A JS function that makes the page load its next part. */
    public String mJsLoadMoreClick;
}

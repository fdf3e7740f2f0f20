package com.quarolix.sitenode.node;

/**
 * A node shown as a photo album. It needs no more than SiteNode gives: its data script reports
 * the photos, each naming the node its tap opens.
 */
public class AlbumSiteNode extends SiteNode {
}

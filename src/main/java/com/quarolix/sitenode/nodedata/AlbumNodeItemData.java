/*
 * Gson fills each field by its JSON key name, the targeNodeId spelling included.
 */
package com.quarolix.sitenode.nodedata;

/**
 * One album photo, and the node, address and title its tap opens.
 */
public class AlbumNodeItemData {

    public String imageUrl;
    public String targetUrl;
    public String targeNodeId;
    public String targetTitle;
}

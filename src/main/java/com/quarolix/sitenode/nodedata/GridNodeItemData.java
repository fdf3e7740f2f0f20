/*
 * Gson fills each field from the JSON key of the same name, so a renamed field stops receiving
 * that key's value.
 */
package com.quarolix.sitenode.nodedata;

/**
 * One grid cell: its image and title, and the node, address and title its tap opens.
 */
public class GridNodeItemData {

    public String imageUrl;
    public String title;
    public String targetUrl;
    public String targeNodeId;
    public String targetTitle;
    /** Set from the read marks before the cell is shown. */
    public boolean readed;
}

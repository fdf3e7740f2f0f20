package com.quarolix.wd.adapter;

import com.quarolix.wd.node.AlbumNode;

import org.w3c.dom.Node;

/**
 * Reads one child node out of the part of a page a NodesAdapter selected.
 */
public abstract class NodeAdapter {

    /**
     * Null when the part holds nothing this adapter can make a node of.
     */
    public abstract AlbumNode createNode(HtmlDocument page, Node context, AlbumNode parent);
}

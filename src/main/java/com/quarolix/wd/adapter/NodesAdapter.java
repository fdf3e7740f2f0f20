/*
 * Turns a fetched page into child nodes. The list rule selects parts of the whole page, and the
 * child adapter reads each part into a node attached to the parent.
 */
package com.quarolix.wd.adapter;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.quarolix.wd.node.AlbumNode;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a page's children: every part the XPath selects is read by the child adapter.
 */
public class NodesAdapter {

    public String mXPath;
    @JsonAdapter(NodeAdapterDeserializer.class)
    public NodeAdapter mNodeAdapter;

    public NodesAdapter(String xpath, NodeAdapter nodeAdapter) {
        this.mXPath = xpath;
        this.mNodeAdapter = nodeAdapter;
    }

    public List<AlbumNode> parse(HtmlDocument page, AlbumNode parent) {
        List<AlbumNode> nodes = new ArrayList<AlbumNode>();
        // A missing page, child adapter or rule gives an empty list, never null.
        if (page == null || mNodeAdapter == null || TextUtils.isEmpty(mXPath)) {
            return nodes;
        }
        for (Node context : page.select(null, mXPath)) {
            AlbumNode node = mNodeAdapter.createNode(page, context, parent);
            // Parts the child adapter can't read are dropped, so the list may be shorter than the
            // selection.
            if (node != null) {
                nodes.add(node);
            }
        }
        return nodes;
    }
}

/*
 * Holds a deserialized site description and turns its top nodes into crawl roots that share the
 * site's adapter list.
 */
package com.quarolix.wd.json;

import android.text.TextUtils;

import com.quarolix.wd.node.AlbumNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A site description, as online config gives it in JSON: the site, its top nodes and one adapter
 * per depth of its pages (adapters[0] reads the top nodes' pages, adapters[1] their children's,
 * and so on).
 */
public class Website {

    public String id;
    /** The site's home address. */
    public String website;
    public String name;
    /** The module link scheme the site is opened with, e.g. "album". */
    public String schem;
    public String charset;
    public List<Node> nodes;
    public List<Adapter> adapters;

    /**
     * The top nodes, ready to crawl.
     */
    public List<AlbumNode> getWdNodes() {
        List<AlbumNode> wdNodes = new ArrayList<AlbumNode>();
        // With no nodes, the result is an empty list, not null.
        if (nodes == null) {
            return wdNodes;
        }
        for (Node node : nodes) {
            // Null entries in the JSON array are skipped.
            if (node == null) {
                continue;
            }
            // A node's own charset wins; an empty one falls back to the site's.
            String nodeCharset = TextUtils.isEmpty(node.charset) ? charset : node.charset;
            AlbumNode wdNode = new AlbumNode(nodeCharset, website, node.url, node.name);
            // Every top node starts at depth 0, so adapters[0] reads its page.
            wdNode.setAdapters(adapters, 0);
            wdNodes.add(wdNode);
        }
        return wdNodes;
    }
}

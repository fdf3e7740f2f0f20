/*
 * Holds a node's config and turns JSON into the matching node class. parseNode reads the base
 * fields to learn the type, then parses the same text again as GridSiteNode or AlbumSiteNode.
 */
package com.quarolix.sitenode.node;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * A site node as config describes it in JSON: which page kind shows it, the user agent and the
 * request filters of its hidden WebView, and the script that reads the page's data.
 */
public class SiteNode {

    /** 列表型节点, a GridSiteNode. */
    public static final int TYPE_GRID = 1;
    /** 图集型节点, an AlbumSiteNode. */
    public static final int TYPE_ALBUM = 2;

    public String id;
    public int type;
    /** Null keeps the WebView's user agent. */
    public String ua;
    /** Regular expressions of the request addresses to block. */
    public String[] filters;
    /** A JS function run after every page load; it reports the page's data to the bridge. */
    public String mJsGetData;

    /**
     * Reads a node of the class its type names. Null for empty or malformed JSON.
     */
    public static SiteNode parseNode(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // For {"type":1,"website":...} this first pass yields a SiteNode with type 1. The
            // second pass below then builds a GridSiteNode that also keeps website and
            // tabSiteNodes.
            SiteNode node = gson.fromJson(json, SiteNode.class);
            if (node == null) {
                return null;
            }
            switch (node.type) {
                case TYPE_GRID:
                    return gson.fromJson(json, GridSiteNode.class);
                case TYPE_ALBUM:
                    return gson.fromJson(json, AlbumSiteNode.class);
                default:
                    // Any other type, such as 0 when the key is absent, keeps the base node from
                    // the first pass.
                    return node;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Resolves site-node ids to parsed SiteNode definitions and opens a page fragment suited to the
 * node's type. get checks an in-memory map first. On a miss, it reads the node's JSON from
 * ConfigStore by id, parses it and caches the result, so each id is parsed at most once while
 * parsing succeeds. openNode uses get, then picks a grid or album fragment by the node's type,
 * binds the node and target url, and hands the fragment to the calling page.
 */
package com.quarolix.sitenode;

import android.text.TextUtils;

import com.quarolix.sitenode.fragment.AlbumSiteNodeFragment;
import com.quarolix.sitenode.fragment.GridSiteNodeFragment;
import com.quarolix.sitenode.node.AlbumSiteNode;
import com.quarolix.sitenode.node.GridSiteNode;
import com.quarolix.sitenode.node.SiteNode;
import com.z28j.mango.util.ConfigStore;
import com.pelmebex.frame.PageFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * SiteNode 工厂类
 */
public class SiteNodeManager {

    /**
     * Keyed by SiteNode.id and shared by all callers for the life of the class; nothing here ever
     * removes an entry.
     */
    private static Map<String, SiteNode> nodeCache = new HashMap<>();

    public static SiteNode get(String nodeId) {
        SiteNode siteNode = nodeCache.get(nodeId);
        // A failed fetch returns null and is not cached, so the next get for the same id asks
        // ConfigStore again.
        if (siteNode == null) {
            siteNode = fetchNode(nodeId);
            if (siteNode != null) {
                register(siteNode);
            }
        }
        return siteNode;
    }

    public static void register(SiteNode siteNode) {
        // A node whose id is already present replaces the earlier entry.
        nodeCache.put(siteNode.id, siteNode);
    }

    public static void openNode(PageFragment fragment, String nodeId, String url, String title) {
        // Both an id and a url are required; if either is missing, nothing is opened.
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(url)) {
            return;
        }
        SiteNode siteNode = get(nodeId);
        if (siteNode != null) {
            // A type that matches neither case falls to default, and nothing is opened.
            switch (siteNode.type) {
                // 列表型节点
                case SiteNode.TYPE_GRID:
                    GridSiteNodeFragment gridSiteNodeFragment = new GridSiteNodeFragment();
                    gridSiteNodeFragment.bindNode((GridSiteNode) siteNode, url);
                    gridSiteNodeFragment.setTitle(title);
                    fragment.openPage(gridSiteNodeFragment);
                    break;
                // 图集型节点
                case SiteNode.TYPE_ALBUM:
                    AlbumSiteNodeFragment albumSiteNodeFragment = new AlbumSiteNodeFragment();
                    albumSiteNodeFragment.bindNode((AlbumSiteNode) siteNode, url);
                    albumSiteNodeFragment.setTitle(title);
                    fragment.openPage(albumSiteNodeFragment);
                    break;
                default:
                    break;
            }
        }
    }

    private static SiteNode fetchNode(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }

        String json = ConfigStore.getString(nodeId);
        return SiteNode.parseNode(json);
    }
}

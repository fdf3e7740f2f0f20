/*
 * Grid variant of the node bridge. It only fixes the data type to GridNodeData and sets the tag,
 * adding no calls of its own.
 */
package com.quarolix.sitenode.jsobject;

import com.quarolix.sitenode.nodedata.GridNodeData;

/**
 * The "GridSiteNode" bridge: GridSiteNode.clear() empties the grid, GridSiteNode.loadMore(json)
 * adds the cells of {"datas":[{imageUrl, title, targetUrl, targeNodeId, targetTitle}, ...]},
 * GridSiteNode.toast(text) shows a message.
 */
public class GridSiteNodeJsObject extends NodeDataJsObject<GridNodeData> {

    public interface JsEngineListener extends NodeDataJsObject.Listener<GridNodeData> {
    }

    public GridSiteNodeJsObject(JsEngineListener listener) {
        // The tag also labels the warnings the base class logs.
        super(listener, GridNodeData.class, "GridSiteNode");
    }
}

package com.quarolix.sitenode.nodedata;

/**
 * A batch of grid cells a page script reports, as JSON {"datas":[...]}.
 */
public class GridNodeData extends NodeData<GridNodeItemData> {
}

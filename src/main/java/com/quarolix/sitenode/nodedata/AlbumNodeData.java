package com.quarolix.sitenode.nodedata;

/**
 * A batch of album photos a page script reports, as JSON {"datas":[...]}.
 */
public class AlbumNodeData extends NodeData<AlbumNodeItemData> {
}

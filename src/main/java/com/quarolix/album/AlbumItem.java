/*
 * Pairs an album node with its read state, which is looked up by link once, when the item is
 * built.
 */
package com.quarolix.album;

import com.quarolix.support.ReadStateStore;
import com.quarolix.wd.node.AlbumNode;

public class AlbumItem {
	public AlbumItem(AlbumNode node) {
		this.node = node;
		read = ReadStateStore.isArticleRead(node.link);
	}
	
	public AlbumNode node;
	public boolean read = false;
}

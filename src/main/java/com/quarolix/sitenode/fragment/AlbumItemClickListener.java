/*
 * Opens the target node of the album item that the photo browser currently shows, using its
 * current index into the fragment's item list.
 */
package com.quarolix.sitenode.fragment;

import android.view.View;

import com.quarolix.sitenode.nodedata.AlbumNodeItemData;
import com.quarolix.sitenode.SiteNodeManager;

class AlbumItemClickListener implements View.OnClickListener {

	final AlbumSiteNodeFragment	fragment;

	AlbumItemClickListener(AlbumSiteNodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		int idx = fragment.browserView.currentIndex;

		// An index outside the list is ignored, for example once clearItems has emptied it.
		if (idx >= 0 && idx < fragment.items.size()) {
			AlbumNodeItemData item = fragment.items.get(idx);
			SiteNodeManager.openNode(fragment, item.targeNodeId, item.targetUrl, item.targetTitle);
		}
	}

}

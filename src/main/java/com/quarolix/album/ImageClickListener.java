/*
 * Opens an ImageBrowserFragment for a tapped grid cell, titled with the image's title or a fixed
 * fallback. Cells of other node types do nothing.
 */
package com.quarolix.album;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.node.ImageNode;

class ImageClickListener implements AdapterView.OnItemClickListener {
	
	final CategoryFragment owner;

	ImageClickListener(CategoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		AlbumItem item = (AlbumItem)owner.gridAdapter.getItem(pos);
		if (item != null && item.node != null) {
			if (item.node.type == AlbumNode.TYPE_IMAGE) {
				ImageBrowserFragment browser = new ImageBrowserFragment();
				// Called before openPage, so this only stores the album. The photos load when the
				// page's onShow calls showAlbum again.
				browser.showAlbum(item.node);
				ImageNode imageNode = (ImageNode)item.node;
				if (!TextUtils.isEmpty(imageNode.title)) {
					browser.setTitle(imageNode.title);
				} else {
					browser.setTitle("图片浏览");
				}
				owner.openPage(browser);
			}
		}
	}
	
}

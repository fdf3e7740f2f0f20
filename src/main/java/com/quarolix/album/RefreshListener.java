/*
 * Pull-down reloads the current category's first page. Pull-up does nothing, because
 * ScrollListener appends the later pages.
 */
package com.quarolix.album;

import android.widget.GridView;

import com.z28j.mango.view.pull.refresh.PullToRefreshBase;
import com.z28j.mango.view.pull.refresh.OnRefreshListener2;

class RefreshListener implements OnRefreshListener2<GridView> {

	final CategoryFragment owner;
	
	RefreshListener(CategoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		owner.loadCurrentCategory();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
	}
}

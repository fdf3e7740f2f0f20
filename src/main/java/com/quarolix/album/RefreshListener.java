package com.quarolix.album;

import android.widget.GridView;

import com.z28j.mango.view.pull.refresh.PullRefreshBase;
import com.z28j.mango.view.pull.refresh.PullRefreshListener;

class RefreshListener implements PullRefreshListener<GridView> {

	final CategoryFragment owner;
	
	RefreshListener(CategoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPullDownToRefresh(PullRefreshBase<GridView> refreshView) {
		owner.loadCurrentCategory();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshBase<GridView> refreshView) {
	}
}

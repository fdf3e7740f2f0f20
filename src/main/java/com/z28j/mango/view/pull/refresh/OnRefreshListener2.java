/*
 * PullToRefreshBase calls one of these on a release in RELEASE_TO_REFRESH: the up method for a
 * footer pull, the down method otherwise.
 */
package com.z28j.mango.view.pull.refresh;

import android.view.View;

/**
 * Called when a pull from the start or from the end is released past its header.
 */
public interface OnRefreshListener2<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}

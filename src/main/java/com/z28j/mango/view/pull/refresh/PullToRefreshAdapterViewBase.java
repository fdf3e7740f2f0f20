/*
 * Supplies, for any AbsListView, the two readiness checks that PullToRefreshBase asks before it
 * takes over a touch. Both treat a missing or empty adapter as ready. Otherwise each compares the
 * position of the edge child with the list's padding.
 */
package com.z28j.mango.view.pull.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Pull-to-refresh over a list or grid: ready to pull when its first (or last) item is fully in
 * view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		Adapter adapter = view.getAdapter();
		// With nothing to show there is nothing to scroll, so either end may be pulled at once.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (view.getFirstVisiblePosition() == 0) {
			View first = view.getChildAt(0);
			if (first != null) {
				// A first row scrolled partly above the top padding gives false, e.g. a top of -5
				// with padding 0.
				return first.getTop() >= view.getPaddingTop();
			}
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		final int lastItemPosition = view.getCount() - 1;
		final int lastVisiblePosition = view.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition) {
			// Child indexes count from the first visible row, so the last item's child sits at
			// lastVisible minus firstVisible, e.g. 12 - 8 = 4.
			View last = view.getChildAt(lastVisiblePosition - view.getFirstVisiblePosition());
			if (last != null) {
				return last.getBottom() <= view.getHeight() - view.getPaddingBottom();
			}
		}
		return false;
	}
}

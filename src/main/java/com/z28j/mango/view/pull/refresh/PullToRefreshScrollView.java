/*
 * Supplies a ScrollView as the pulled view. It judges readiness by comparing the scroll offset
 * with the height of the view's single child.
 */
package com.z28j.mango.view.pull.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.pelmebex.app.ViewIds;

/**
 * A ScrollView that can be pulled to refresh: ready at its top, or when scrolled to its end.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs);
		scrollView.setId(ViewIds.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Ready for a header pull only when scrolled fully to the top.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView view = getRefreshableView();
		View child = view.getChildAt(0);
		if (child != null) {
			// The end is reached when scrollY reaches child height minus view height, e.g. 1500 -
			// 600 = 900. A child shorter than the view gives a negative bound, so that case is
			// always ready; with no child it is never ready.
			return view.getScrollY() >= child.getHeight() - view.getHeight();
		}
		return false;
	}
}

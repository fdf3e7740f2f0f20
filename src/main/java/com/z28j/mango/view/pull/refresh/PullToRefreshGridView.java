/*
 * Supplies a GridView, built from this layout's own attributes, as the pulled view and gives it a
 * fixed id. Readiness to pull comes from the first and last item checks in
 * PullToRefreshAdapterViewBase.
 */
package com.z28j.mango.view.pull.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.pelmebex.app.ViewIds;

/**
 * A GridView that can be pulled to refresh.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		gridView.setId(ViewIds.gridview);
		return gridView;
	}
}

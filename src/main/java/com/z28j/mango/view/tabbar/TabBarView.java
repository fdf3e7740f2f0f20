/*
 * Keeps the grid's column count and width in step with the adapter's tab count. It fits them again
 * on setAdapter and on every change reported to its observer. The width is the count times 80 dp,
 * and the scroll view scrolls once that exceeds its own width. The observer moves from the old
 * adapter to the new one, so only the current adapter resizes the grid.
 */
package com.z28j.mango.view.tabbar;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A strip of tabs in one row that scrolls sideways when they don't fit. Tabs are cells of a
 * one-row grid as wide as all of them.
 */
public class TabBarView extends HorizontalScrollView {

	private final GridView gridView;
	private final int columnWidth;
	private ListAdapter adapter;
	private final DataSetObserver observer = new TabCountObserver();

	public TabBarView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		// 80 dp per tab, e.g. 240 px at density 3.
		columnWidth = (int) (context.getResources().getDisplayMetrics().density * 80);
		gridView = new GridView(context);
		gridView.setColumnWidth(columnWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setSelector(android.R.color.transparent);
		// The scroll view measures its child with no width limit, so the grid gets its width from
		// a row around it.
		LinearLayout row = new LinearLayout(context);
		// The width stays 0 until setAdapter calls fitColumns, so without an adapter the grid
		// takes no width.
		row.addView(gridView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter newAdapter) {
		// Unregistering first keeps a replaced adapter from resizing the grid later.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		gridView.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fitColumns();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	/**
	 * One column per tab, and the grid as wide as the columns.
	 */
	private void fitColumns() {
		int count = adapter != null ? adapter.getCount() : 0;
		// Always at least one column, even with no tabs, while the width below stays 0.
		gridView.setNumColumns(Math.max(count, 1));
		ViewGroup.LayoutParams lp = gridView.getLayoutParams();
		// 5 tabs at 240 px make the grid 1200 px wide: one row of five cells.
		lp.width = count * columnWidth;
		gridView.setLayoutParams(lp);
	}

	private final class TabCountObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			fitColumns();
		}

		@Override
		public void onInvalidated() {
			fitColumns();
		}
	}
}

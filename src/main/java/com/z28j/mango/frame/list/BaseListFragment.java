/*
 * Frame for list pages: createContentView stacks the optional header and the pull-to-refresh list
 * in a vertical layout and wires the inner list to ListItemAdapter and ListItemClickListener.
 * Those two call back into the abstract hooks here to make holders, make and bind cells and handle
 * taps. The adapter is made anew each time the content view is built.
 */
package com.z28j.mango.frame.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmebex.frame.PageFragment;
import com.z28j.mango.view.HolderAdapter;
import com.z28j.mango.view.pull.refresh.PullToRefreshListView;

/**
 * A page showing an optional header view above a pull-to-refresh list. Subclasses make and bind
 * the cells and handle taps on them; the items are kept in adapter.
 */
public abstract class BaseListFragment extends PageFragment {

	/**
	 * The list's items; null until the content view exists.
	 */
	public HolderAdapter adapter;

	/**
	 * Called through ListItemAdapter.createView with the holder that adapter is given.
	 */
	protected abstract View createItemView(Context context, Object holder);

	protected abstract void bindItemView(int position, Object item, View convertView, Object holder);

	/**
	 * Called through ListItemAdapter.createHolder.
	 */
	protected abstract Object createHolder();

	/**
	 * Makes the pull-to-refresh list the items are shown in.
	 */
	protected abstract PullToRefreshListView createRefreshView(Context context);

	/**
	 * A tap on a row; item is the row's item, or null for a header or footer row.
	 */
	protected abstract void dispatchItemClick(AdapterView adapterView, View view, int pos, long id, Object item);

	/**
	 * View placed above the list, or null for none.
	 */
	protected View createHeaderView() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		View header = createHeaderView();
		if (header != null) {
			// The header takes only its own height; the list added after it gets the rest.
			root.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		adapter = new ListItemAdapter(this);
		PullToRefreshListView refreshView = createRefreshView(context);
		// Adapter and click listener go on the inner ListView, not on the pull-to-refresh wrapper.
		ListView listView = refreshView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		root.addView(refreshView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return root;
	}
}

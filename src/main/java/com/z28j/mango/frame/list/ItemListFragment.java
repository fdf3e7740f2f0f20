/*
 * Simple list page: createContentView builds a bare ListView whose private adapter inflates one
 * common row layout per cell, keeps its title TextView in an ItemViewHolder and leaves binding to
 * bindItem. Taps go to onItemClick together with the item at the tapped position. Items arrive
 * through addItems, which only appends to the adapter.
 */
package com.z28j.mango.frame.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.ViewIds;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.view.HolderAdapter;

import java.util.List;

/**
 * A page listing items of type T, one line of text each; subclasses bind the text and handle
 * taps.
 */
public abstract class ItemListFragment<T> extends PageFragment {

	/**
	 * The list's items; null until the content view exists.
	 */
	public HolderAdapter<T, ItemViewHolder> adapter;

	/**
	 * viewHolder.textView is the row's title view, found when the row was inflated.
	 */
	protected abstract void bindItem(int index, T item, View convertView, ItemViewHolder viewHolder);

	protected abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, T item);

	/**
	 * Appends items after those shown; the caller refreshes the adapter.
	 */
	public void addItems(List<T> items) {
		// Items given before the content view exists are dropped.
		if (adapter != null) {
			adapter.addItems(items);
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new RowAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RowClickListener());
		return listView;
	}

	private final class RowAdapter extends HolderAdapter<T, ItemViewHolder> {
		@Override
		public ItemViewHolder createHolder() {
			return new ItemViewHolder();
		}

		@Override
		public View createView(Context context, ItemViewHolder holder) {
			// Inflated with no parent, so the layout params of the row's root element are not
			// applied.
			View view = LayoutInflater.from(context).inflate(LayoutIds.view_listview_common_item, null);
			holder.textView = (TextView) view.findViewById(ViewIds.view_listview_commonitem_TextView_title);
			return view;
		}

		@Override
		public void bindView(int position, T item, View view, ItemViewHolder holder) {
			bindItem(position, item, view, holder);
		}
	}

	private final class RowClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// This ListView has no header rows, so position indexes the adapter directly.
			ItemListFragment.this.onItemClick(parent, view, position, id, adapter.getItem(position));
		}
	}
}

/*
 * A BaseAdapter for list or grid cells: subclasses supply a holder, a view built around it and a
 * bind step, and getView joins them, creating each cell once and rebinding it when reused.
 */
package com.z28j.mango.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter built on a view holder: createHolder and createView make a cell once, bindView
 * fills it for each position. The items are held in the adapter's own list.
 */
public abstract class HolderAdapter<T, H> extends BaseAdapter {

	/**
	 * Holds references copied from the lists passed in, so later changes to a caller's list do not
	 * reach the adapter.
	 */
	private final List<T> items = new ArrayList<T>();

	public abstract H createHolder();

	public abstract View createView(Context context, H holder);

	public abstract void bindView(int position, T item, View view, H holder);

	/**
	 * Replaces the items; null empties the list.
	 */
	public void setItems(List<T> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
	}

	public void setItems(T[] array) {
		items.clear();
		if (array != null) {
			Collections.addAll(items, array);
		}
	}

	/**
	 * Appends after the current items; null adds nothing.
	 */
	public void addItems(List<T> list) {
		if (list != null) {
			items.addAll(list);
		}
	}

	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;
		if (convertView == null) {
			holder = createHolder();
			convertView = createView(parent.getContext(), holder);
			convertView.setTag(holder);
		} else {
			// A recycled cell carries the holder set as its tag when it was created, so no view
			// lookup happens again.
			holder = (H) convertView.getTag();
		}
		bindView(position, getItem(position), convertView, holder);
		return convertView;
	}
}

/*
 * Adapter for BaseListFragment with no behaviour of its own: each HolderAdapter hook forwards to
 * the matching fragment hook with the same arguments, so untyped items and holders pass straight
 * through.
 */
package com.z28j.mango.frame.list;

import android.content.Context;
import android.view.View;

import com.z28j.mango.view.HolderAdapter;

/**
 * The adapter of a BaseListFragment: cells are made and bound by the fragment's hooks.
 */
class ListItemAdapter extends HolderAdapter<Object, Object> {

	final BaseListFragment fragment;

	ListItemAdapter(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object createHolder() {
		return fragment.createHolder();
	}

	@Override
	public View createView(Context context, Object holder) {
		return fragment.createItemView(context, holder);
	}

	@Override
	public void bindView(int position, Object item, View view, Object holder) {
		fragment.bindItemView(position, item, view, holder);
	}
}

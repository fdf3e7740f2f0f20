/*
 * Click listener that BaseListFragment sets on its inner ListView.
 */
package com.z28j.mango.frame.list;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a row tap to the fragment with the row's item; header and footer rows carry none.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	final BaseListFragment fragment;

	ListItemClickListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition counts header rows in position, so the item matches the tapped row.
		fragment.dispatchItemClick(parent, view, position, id, parent.getItemAtPosition(position));
	}
}

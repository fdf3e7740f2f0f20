/*
 * Handles a tap on the category strip. It marks only the tapped tab selected, redraws the strip,
 * and then has the fragment switch to that category and load it.
 */
package com.quarolix.album;

import android.view.View;
import android.widget.AdapterView;

import com.z28j.mango.view.tabbar.TabItem;

class CategoryClickListener implements AdapterView.OnItemClickListener {

	final CategoryFragment owner;
	
	CategoryClickListener(CategoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int pos,
			long id) {
		for (int i = 0; i < owner.tabAdapter.getCount(); i++) {
			TabItem tabItem = (TabItem)owner.tabAdapter.getItem(i);
			if (pos == i) {
				tabItem.selected = true;
			} else {
				tabItem.selected = false;
			}
		}
		owner.tabAdapter.notifyDataSetChanged();
		owner.selectCategory(pos);
	}

}

/*
 * Marks only the clicked tab as selected and redraws the tab bar. It then asks the grid fragment
 * to switch to the tab node at that position, which reloads the grid with that tab's url.
 */
package com.quarolix.sitenode.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.z28j.mango.view.tabbar.TabItem;

class TabItemClickListener implements AdapterView.OnItemClickListener {

	final GridSiteNodeFragment	grid;

	TabItemClickListener(GridSiteNodeFragment grid) {
		this.grid = grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		for (int i = 0; i < grid.tabAdapter.getCount(); i++) {
			TabItem item = (TabItem)grid.tabAdapter.getItem(i);
			if (position == i) {
				item.selected = true;
			} else {
				item.selected = false;
			}
		}
		grid.tabAdapter.notifyDataSetChanged();
		grid.selectTab(position);
	}

}

/*
 * Turns a tap on a category tile into a WebAppListFragment for that category, opened through the
 * home fragment, and reports the tap with its position and category id.
 */
package com.quarolix.browser.webapp;

import android.view.View;
import android.widget.AdapterView;

import com.quarolix.gson.model.WebAppCategoryInfo;
import com.z28j.mango.util.EventReporter;

class CategoryClickListener implements AdapterView.OnItemClickListener{
	
	final WebAppHomeFragment fragment;
	
	CategoryClickListener(WebAppHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		WebAppCategoryInfo listItem = (WebAppCategoryInfo)fragment.adapter.getItem(position);
		// Entries without an id open nothing and report nothing.
		if (listItem.id != null) {
			WebAppListFragment subFragment = new WebAppListFragment();
			subFragment.setCategory(listItem);
			fragment.openPage(subFragment);
			
			EventReporter.withName("ClickWebAppCategory").withParam("index", "" + position)
			.withParam("m_id", listItem.id).report();
		}
	}

}

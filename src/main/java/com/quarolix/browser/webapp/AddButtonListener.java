/*
 * Opens a new AddFavoriteFragment through the home fragment's openPage on each tap of the title
 * bar's add action.
 */
package com.quarolix.browser.webapp;

import android.view.View;

class AddButtonListener implements View.OnClickListener{
	
	final WebAppHomeFragment fragment;
	
	AddButtonListener(WebAppHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		AddFavoriteFragment subFragment = new AddFavoriteFragment();
		fragment.openPage(subFragment);
	}

}

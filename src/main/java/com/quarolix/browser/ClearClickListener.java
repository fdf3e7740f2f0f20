package com.quarolix.browser;

import android.view.View;

/**
 * Second ad-mark action button; it calls blockMarkedElement on the owner.
 */
class ClearClickListener implements View.OnClickListener {

	final HomeFragment owner;
	
	ClearClickListener(HomeFragment homeFragment) {
		this.owner = homeFragment;
	}

	@Override
	public void onClick(View v) {
		owner.blockMarkedElement();
	}
}

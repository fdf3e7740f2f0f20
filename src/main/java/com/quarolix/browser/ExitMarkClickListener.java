/*
 * Exit button shown in ad-mark mode; a click ends the mode on its HomeFragment.
 */
package com.quarolix.browser;

import android.view.View;

class ExitMarkClickListener implements View.OnClickListener {

	final HomeFragment owner;
	
	ExitMarkClickListener(HomeFragment homeFragment) {
		this.owner = homeFragment;
	}

	@Override
	public void onClick(View v) {
		owner.exitAdMarkMode();
	}
}

package com.quarolix.browser;

import android.view.View;

/**
 * Action button from onEditModeStarted; ends the home grid's edit mode through the tab panel when it
 * exists.
 */
class ReloadClickListener implements View.OnClickListener {

	final TabEventListener owner;

	ReloadClickListener(TabEventListener tabEventListener) {
		this.owner = tabEventListener;
	}

	@Override
	public void onClick(View v) {
        if (owner.owner.tabPanel != null){
        	owner.owner.tabPanel.exitEditMode();
        }
	}
}

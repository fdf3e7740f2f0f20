package com.quarolix.browser.webtab;

import android.widget.ScrollView;

import com.z28j.mango.view.pull.refresh.Mode;
import com.z28j.mango.view.pull.refresh.OnPullEventListener;
import com.z28j.mango.view.pull.refresh.PullToRefreshBase;
import com.z28j.mango.view.pull.refresh.State;

class WebBrowserPullToRefreshListener implements OnPullEventListener<ScrollView> {

	final WebBrowser browser;
	
	WebBrowserPullToRefreshListener(WebBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, State state, Mode direction) {
		// Only a pull-to-refresh gesture triggers a refresh, and only while a loader exists and is
		// not in edit mode, so a refresh never starts while the grid is being edited.
		if (state == State.PULL_TO_REFRESH && browser.loader != null && !browser.loader.isEditMode()) {
			if(browser.tabListener != null) {
				browser.tabListener.onRefresh();
			}
		}
	}

}

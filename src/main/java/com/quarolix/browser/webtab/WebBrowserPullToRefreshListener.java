package com.quarolix.browser.webtab;

import android.widget.ScrollView;

import com.z28j.mango.view.pullrefresh.base.Mode;
import com.z28j.mango.view.pullrefresh.base.OnRefreshListener;
import com.z28j.mango.view.pullrefresh.base.PullToRefreshBase;
import com.z28j.mango.view.pullrefresh.base.RefreshEvent;

class WebBrowserPullToRefreshListener implements OnRefreshListener<ScrollView> {

	final WebBrowser browser;
	
	WebBrowserPullToRefreshListener(WebBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView, Mode mode, RefreshEvent refreshEvent) {
		// Only a pull-to-refresh gesture triggers a refresh, and only while a loader exists and is
		// idle, so a refresh never starts during a load.
		if (mode == Mode.PULL_TO_REFRESH && browser.loader != null && !browser.loader.isLoading()) {
			if(browser.tabListener != null) {
				browser.tabListener.onRefresh();
			}
		}
	}

}

/*
 * Stores true under the given preference key, hides the browser's notice bar with GONE so it frees
 * its space, and clears the noticeShown flag.
 */
package com.quarolix.browser.webtab;

import android.view.View;

import com.z28j.mango.util.PrefsUtil;

class NoticeDismissListener implements View.OnClickListener {

	final WebBrowser browser;
	final String key;
	
	NoticeDismissListener(final WebBrowser browser, String key) {
		this.browser = browser;
		this.key = key;
	}
	
	@Override
	public void onClick(View v) {
		PrefsUtil.putBoolean(key, true);
		browser.noticeBar.setVisibility(View.GONE);
		browser.noticeShown = false;
	}

}

/*
 * On a tap, opens the notice dialog for this notice, passing "click" as the second argument to
 * showNoticeDialog.
 */
package com.quarolix.browser.webtab;

import android.view.View;

import com.quarolix.gson.model.NoticeInfo;

class NoticeClickListener implements View.OnClickListener {

	final WebBrowser browser;
	final NoticeInfo info;
	
	NoticeClickListener(final WebBrowser browser, final NoticeInfo info) {
		this.browser = browser;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		browser.showNoticeDialog(info,"click");
	}

}

/*
 * On confirm, loads the notice's confirm_url in the browser when it is non-empty, then closes the
 * dialog and reports home_notice_ok with the notice id.
 */
package com.quarolix.browser.webtab;

import android.text.TextUtils;
import android.view.View;

import com.quarolix.gson.model.NoticeInfo;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

class NoticeOkListener implements View.OnClickListener {

	final WebBrowser browser;
	final NoticeInfo info;
	final AlertDialog dialog;
	
	NoticeOkListener(final WebBrowser browser, final NoticeInfo info, final AlertDialog dialog) {
		this.browser = browser;
		this.info = info;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// A null or empty URL only skips the load, and the dialog still closes and the event is
		// still reported.
		if(!TextUtils.isEmpty(info.confirm_url)) {
			browser.loadUrl(info.confirm_url);
		}
		dialog.dismiss();
		EventReporter.withName("home_notice_ok").withParam("m_id", "" + info.notice_id).report();
	}

}

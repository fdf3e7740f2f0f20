/*
 * Closes the notice dialog and reports a home_notice_cancel event carrying the notice id as m_id.
 */
package com.quarolix.browser.webtab;

import android.view.View;

import com.quarolix.gson.model.NoticeInfo;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

class NoticeCancelListener implements View.OnClickListener {

	final WebBrowser browser;
	final AlertDialog dialog;
	final NoticeInfo info;
	
	NoticeCancelListener(final WebBrowser browser, final AlertDialog dialog, final NoticeInfo info) {
		this.browser = browser;
		this.dialog = dialog;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Concatenating with an empty string turns the id into its text form for the parameter.
		EventReporter.withName("home_notice_cancel").withParam("m_id", "" + info.notice_id).report();
	}

}

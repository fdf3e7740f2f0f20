/*
 * WebTabTitleLoadTask calls this with a tab's id and its newly loaded title after the view shows
 * that title.
 */
package com.quarolix.browser.webtab;

public interface WebTabTitleListener {
	void onTitleUpdated(long webTabId, String title);
}

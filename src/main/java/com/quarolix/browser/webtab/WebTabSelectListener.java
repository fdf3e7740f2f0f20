/*
 * Single callback a tab view raises when its close button is tapped.
 */
package com.quarolix.browser.webtab;

public interface WebTabSelectListener {
	public void onCloseClicked() ;
}

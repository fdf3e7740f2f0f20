package com.pelmebex.frame;

/**
 * Receives a page's title whenever the page sets or re-reports it.
 */
public interface TitleCallback {
	public void onTitleChanged(String title);
}

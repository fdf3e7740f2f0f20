/*
 * Plain holder of a title and a URL, used by AddFavoriteFragment to prefill its two fields.
 */
package com.quarolix.browser.webapp;

/**
 * A page offered for the home page: its title and URL.
 */
public class FavoriteInfo {
	public String title;
	public String url;
}

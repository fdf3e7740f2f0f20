/*
 * A plain holder read by TabBarAdapter.bindView; a null title shows as empty text.
 */
package com.z28j.mango.view.tabbar;

/**
 * One tab of a TabBarView: its title, and whether it is the selected one.
 */
public class TabItem {
	public String title;
	public boolean selected;
}

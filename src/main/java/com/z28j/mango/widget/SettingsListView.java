/*
 * Only the one-argument constructor exists, so this list is built in code and cannot be inflated
 * from XML.
 */
package com.z28j.mango.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * ListView for settings rows: rows draw their own backgrounds and lines, so the list keeps no
 * cache color, fading edge or overscroll glow of its own.
 */
public class SettingsListView extends ListView {

	public SettingsListView(Context context) {
		super(context);
		setCacheColorHint(Color.TRANSPARENT);
		setVerticalFadingEdgeEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
}

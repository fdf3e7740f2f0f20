/*
 * A tappable settings row with an optional icon, subtitle and red dot. The adapter binds it as
 * view type 1, and a click runs onAction after the base click logging.
 */
package com.z28j.mango.settings;

import android.view.View;

public class ActionItem extends SettingItem2 {

	public int iconRes = 0;
	public String subtitle = null;
	public ActionCallback action;
	public boolean showDot = false;
	
	public ActionItem(int key, int iconRes, String title, String subtitle, ActionCallback action) {
		super(key, title);
		viewType = 1;
		this.iconRes = iconRes;
		this.subtitle = subtitle;
		if (action != null) {
			this.action = action;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (action != null) {
			action.onAction();
		}
	}
	
}

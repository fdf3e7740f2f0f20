/*
 * The base settings row, carrying a key, a title, view type 0 and a visible flag that the adapter
 * uses for the bottom divider. Subclasses extend its click handling, which logs an analytics
 * event.
 */
package com.z28j.mango.settings;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SettingItem2 implements View.OnClickListener {
	public int viewType = 0;
	public boolean visible = true;
	public String title = null;
	public int key;

	public SettingItem2(int key, String title) {
		viewType = 0;
		this.title = title;
		this.key = key;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void onClick(View v) {
		// A null title is logged as an empty name.
		String name = title != null ? title : "";
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		MobclickAgent.onEvent(v.getContext(), "SettingItemClick", params);
	}
}

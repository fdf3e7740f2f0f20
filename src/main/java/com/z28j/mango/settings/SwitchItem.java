/*
 * A switch row bound as view type 2; its checked field holds the state the adapter restores on
 * each bind.
 */
package com.z28j.mango.settings;

import android.widget.CompoundButton;

public class SwitchItem extends SettingItem2 {

	public CheckedChangeCallback listener;
	public int iconRes = 0;
	public boolean checked;
	public CompoundButton.OnCheckedChangeListener checkListener;

	public SwitchItem(int key, int iconRes, String title, boolean checked, CheckedChangeCallback listener) {
		super(key, title);
		viewType = 2;
		this.iconRes = iconRes;
		this.checked = checked;
		if (listener != null) {
			this.listener = listener;
		}
		// Built once per item, so the reported name stays the title given at construction even if
		// the title changes later.
		checkListener = new SwitchCheckListener(this, title);
	}

}

/*
 * The check listener for a switch row. It stores the new state on its item so later rebinds
 * restore it, passes the change to the item's callback, then reports an analytics event.
 */
package com.z28j.mango.settings;

import android.widget.CompoundButton;

import com.z28j.mango.util.EventReporter;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SwitchItem owner;
	final String name;

	SwitchCheckListener(SwitchItem owner, String name) {
		this.owner = owner;
		this.name = name;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.checked = isChecked;
		if (owner.listener != null) {
			owner.listener.onItemChecked(buttonView, isChecked);
		}
		EventReporter.withName("SettingItemClick").withParam("name", name).withParam("check", isChecked + "").report();
	}
}

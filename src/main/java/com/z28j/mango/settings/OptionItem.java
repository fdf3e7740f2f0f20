/*
 * A row in an OptionGroup, shown with a check mark as view type 3; a click selects it within its
 * group.
 */
package com.z28j.mango.settings;

import android.view.View;

public class OptionItem extends SettingItem2 {

	public OptionGroup group;
	public int iconRes = 0;
	public boolean selected;
	public int position = 0;

	public OptionItem(int key, OptionGroup group, int iconRes, String title, boolean selected) {
		super(key, title);
		this.group = group;
		viewType = 3;
		this.iconRes = iconRes;
		this.selected = selected;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (group != null) {
			if (group.listener != null) {
				// Selection changes only when the group has a listener. The adapter is refreshed
				// before the listener runs, so the list already shows the new check mark.
				group.setSelectedIndex(position);
				if (group.adapterRef != null) {
					SettingsAdapter adapter = group.adapterRef.get();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				group.listener.onOptionSelected(this, position);
			}
		}
	}
	
}

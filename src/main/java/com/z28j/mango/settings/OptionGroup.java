/*
 * Holds a set of option rows where at most one is selected, and tracks the selected index. Each
 * item takes its position from the list size at the moment it is added. The adapter is held
 * weakly, so the group does not keep it alive.
 */
package com.z28j.mango.settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OptionGroup {

	private int selectedIndex = 0;
	OptionSelectListener listener;
	List<OptionItem> items = new ArrayList<OptionItem>();
	protected WeakReference<SettingsAdapter> adapterRef;

	public OptionGroup(SettingsAdapter adapter, OptionSelectListener listener) {
		this.listener = listener;
		this.adapterRef = new WeakReference<SettingsAdapter>(adapter);
	}

	public OptionGroup addItem(int key, int iconRes, String title) {
		OptionItem item = new OptionItem(key, this, iconRes, title, false);
		item.position = items.size();
		items.add(item);
		// Lets a selection made before the items exist take effect once the item at that index is
		// added; for example, setSelectedIndex(2) on an empty group marks the third item added.
		if (selectedIndex == items.size() - 1) {
			setSelectedIndex(selectedIndex);
		}
		return this;
	}

	public List<OptionItem> getItems() {
		return items;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		for (int i = 0; i < items.size(); ++i) {
			if (selectedIndex == i) {
				items.get(i).selected = true;
			} else {
				items.get(i).selected = false;
			}
		}
	}
}

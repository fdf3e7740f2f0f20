/*
 * Told which option row was clicked and its index in the group.
 */
package com.z28j.mango.settings;

public interface OptionSelectListener {
	public void onOptionSelected(OptionItem item, int index);
}

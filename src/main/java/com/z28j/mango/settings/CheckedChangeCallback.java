/*
 * Receives the new checked state when a settings switch row is toggled.
 */
package com.z28j.mango.settings;

import android.widget.CompoundButton;

public interface CheckedChangeCallback {
	public void onItemChecked(CompoundButton buttonView, boolean isChecked);
}

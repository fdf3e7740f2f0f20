/*
 * Caches the views of a type-2 switch row so rebinding skips repeated view lookups.
 */
package com.z28j.mango.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.z28j.mango.switchbutton.SwitchButton;

class SwitchViewHolder {
	ImageView icon;
	View line;
	SwitchButton switchButton;
	TextView title;
	TextView info;
	View bottomLine;
}

/*
 * Caches the views of a type-1 action row, including the subtitle and red dot.
 */
package com.z28j.mango.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IconTextViewHolder {
	ImageView icon;
	View line;
	ImageView rightIcon;
	TextView title;
	TextView info;
	View bottomLine;
	View redDot;
}

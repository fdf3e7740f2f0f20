/*
 * Caches the views of a type-3 option row, including its check mark.
 */
package com.z28j.mango.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CheckViewHolder {
	ImageView icon;
	View line;
	ImageView check;
	TextView title;
	View bottomLine;
}

/*
 * Caches the title and bottom divider views of a type-0 row.
 */
package com.z28j.mango.settings;

import android.view.View;
import android.widget.TextView;

class BlankViewHolder {
	TextView title;
	View bottomLine;
}

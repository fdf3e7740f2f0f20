/*
 * Keeps a grid cell's cover and title views for reuse in bindItem.
 */
package com.quarolix.album;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	ImageView cover;
	TextView title;
}

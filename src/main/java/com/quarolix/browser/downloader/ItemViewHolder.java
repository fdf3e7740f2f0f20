/*
 * Holds the four child views of one download row, stored as the row's tag so a recycled row skips
 * the view lookups.
 */
package com.quarolix.browser.downloader;

import android.widget.ImageView;
import android.widget.TextView;

import com.z28j.mango.view.progressbutton.ProgressButton;

class ItemViewHolder{
	
	ImageView icon;
	ProgressButton progressButton;
	TextView nameText;
	TextView statusText;
	
}

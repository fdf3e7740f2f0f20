/*
 * Caches the three views of a group row. AdMarkAdapter fills the fields after inflation and keeps
 * the holder in the row's tag, so recycled rows skip the lookups.
 */
package com.quarolix.browser.adblock;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder
{
	final AdMarkManagerFragment owner;
	
	GroupViewHolder(AdMarkManagerFragment owner)
	{
		this.owner = owner;
	}
	
	public TextView titleView;
	public ImageView iconView;
	public TextView countView;
}

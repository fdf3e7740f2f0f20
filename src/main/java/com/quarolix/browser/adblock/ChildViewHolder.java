/*
 * Caches the three views of a child row. AdMarkAdapter fills the fields after inflation and keeps
 * the holder in the row's tag, so recycled rows skip the lookups.
 */
package com.quarolix.browser.adblock;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder
{
	final AdMarkManagerFragment owner;
	
	ChildViewHolder(AdMarkManagerFragment owner)
	{
		this.owner = owner;
	}
	
	public TextView titleView;
	public ImageView iconView;
	public TextView countView;
}

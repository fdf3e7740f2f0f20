/*
 * Holds the title view found once per row, so binding needs no lookup.
 */
package com.z28j.mango.frame.list;

import android.widget.TextView;

/**
 * Views of one ItemListFragment row.
 */
public class ItemViewHolder {
	public TextView textView;
}

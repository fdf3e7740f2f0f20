/*
 * Builds each tab as a centered single-line TextView and stores it in the Holder in createView, so
 * bindView can restyle it without a lookup. For each position, bindView sets the text, color and
 * weight from the TabItem, following its selected flag.
 */
package com.z28j.mango.view.tabbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.app.ColorIds;
import com.z28j.mango.view.HolderAdapter;

/**
 * The tabs of a TabBarView; the selected tab's title is bold in the main color.
 */
public class TabBarAdapter extends HolderAdapter<TabItem, TabBarAdapter.Holder> {

	static class Holder {
		TextView title;
	}

	@Override
	public Holder createHolder() {
		return new Holder();
	}

	@Override
	public View createView(Context context, Holder holder) {
		// 10 dp in pixels, e.g. 30 px at density 3; the cast drops any fraction.
		int padding = (int) (context.getResources().getDisplayMetrics().density * 10);
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setPadding(padding, padding, padding, padding);
		holder.title = textView;
		return textView;
	}

	@Override
	public void bindView(int position, TabItem item, View view, Holder holder) {
		TextView textView = holder.title;
		// Every property is set on each bind, so no earlier tab's look carries over to this view.
		textView.setText(item.title != null ? item.title : "");
		int color = item.selected ? ColorIds.main_color : ColorIds.grey_63;
		textView.setTextColor(view.getContext().getResources().getColor(color, null));
		textView.setTypeface(item.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}
}

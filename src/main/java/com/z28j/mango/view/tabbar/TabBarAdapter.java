package com.z28j.mango.view.tabbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.app.ColorIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a TabBarView; the selected tab's title is bold in the main color.
 */
public class TabBarAdapter extends BaseAdapter {

	private final List<TabItem> items = new ArrayList<TabItem>();

	public void setItems(List<TabItem> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
	}

	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			Context context = parent.getContext();
			int padding = (int) (context.getResources().getDisplayMetrics().density * 10);
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine(true);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setPadding(padding, padding, padding, padding);
		}
		TabItem item = items.get(position);
		textView.setText(item.title != null ? item.title : "");
		int color = item.selected ? ColorIds.main_color : ColorIds.grey_63;
		textView.setTextColor(parent.getContext().getResources().getColor(color, null));
		textView.setTypeface(item.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		return textView;
	}
}

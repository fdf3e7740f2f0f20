/*
 * Adapts the owning AdMarkManagerFragment's marks list to an expandable list. Each MarkGroup is a
 * group row showing its host and total, and each of its BlockRecord rules is a child row showing
 * the selector and its count. Every lookup reads owner.marks at call time, so the adapter holds no
 * data of its own, and a null list shows as empty. Child rows carry their BlockRecord in the
 * remove icon's tag and share the owner's removeClickListener, which edits marks and then asks
 * this adapter to redraw.
 */
package com.quarolix.browser.adblock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;

class AdMarkAdapter extends BaseExpandableListAdapter
{
	final AdMarkManagerFragment owner;

	AdMarkAdapter(AdMarkManagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// marks stays null until the background load assigns it, and it stays null if the file
		// could not be read, so every accessor treats null as no data.
		if (owner.marks == null)
		{
			return null;
		}

		// A null group or a null rules list yields null, and getChildView then leaves the row's
		// texts unchanged.
		MarkGroup markItem = owner.marks.get(groupPosition);
		if (markItem == null || markItem.rules == null)
		{
			return null;
		}
		return markItem.rules.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are just positions and hasStableIds returns false, so a row's id shifts when rows
		// before it are removed.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder holder;
		// A view is inflated only when none is recycled, and its holder is stored in the tag;
		// recycled views reuse that holder and skip the findViewById calls.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.a_, null);
			holder = new ChildViewHolder(owner);
			holder.titleView = (TextView) convertView.findViewById(R.id.dc);
			holder.iconView = (ImageView) convertView.findViewById(R.id.dd);
			holder.countView = (TextView) convertView.findViewById(R.id.db);
			convertView.setTag(holder);
		} else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}

		Object data = getChild(groupPosition, childPosition);
		if (data != null)
		{
			BlockRecord item = (BlockRecord) data;
			holder.titleView.setText(item.value);
			holder.countView.setText(String.valueOf(item.count));
			// A count above zero picks drawable a as the badge background and anything else picks
			// drawable b; for example, count 3 gives a and count 0 gives b.
			if (item.count > 0)
			{
				holder.countView.setBackgroundResource(R.drawable.a);
			} else
			{
				holder.countView.setBackgroundResource(R.drawable.b);
			}
		}

		// The row background is set on every bind, so a recycled view takes on the current mode;
		// the title text color is set only in night mode.
		if (ThemeManager.isNightMode())
		{
			convertView.setBackgroundResource(R.drawable.h);
			ThemeColors colors = ThemeManager.getInstance().getNightColors();
			holder.titleView.setTextColor(colors.textColor);
		} else
		{
			convertView.setBackgroundResource(R.drawable.g);
		}

		// The tag is null when getChild found no record, and RemoveClickListener ignores taps
		// whose tag is not a BlockRecord.
		holder.iconView.setTag(data);
		holder.iconView.setOnClickListener(owner.removeClickListener);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		if (owner.marks == null)
		{
			return 0;
		}

		MarkGroup markItem = owner.marks.get(groupPosition);
		if (markItem == null || markItem.rules == null)
		{
			return 0;
		}
		return markItem.rules.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return owner.marks == null ? null : owner.marks.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return owner.marks == null ? 0 : owner.marks.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		GroupViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.aa, null);
			holder = new GroupViewHolder(owner);
			holder.titleView = (TextView) convertView.findViewById(R.id.df);
			holder.iconView = (ImageView) convertView.findViewById(R.id.dg);
			holder.countView = (TextView) convertView.findViewById(R.id.de);
			convertView.setTag(holder);
		} else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}

		Object data = getGroup(groupPosition);
		if (data != null)
		{
			MarkGroup item = (MarkGroup) data;
			holder.titleView.setText(item.host);

			holder.countView.setText(String.valueOf(item.total));
			if (item.total > 0)
			{
				holder.countView.setBackgroundResource(R.drawable.a);
			} else
			{
				holder.countView.setBackgroundResource(R.drawable.b);
			}
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return false;
	}
}

/*
 * Handles taps on a child row's remove icon. It finds the record by host and selector in the
 * owner's marks and drops it, along with its group if that group is now empty. It then redraws,
 * tells AdBlockManager to remove the mark, and shows a confirm action that schedules a save.
 */
package com.quarolix.browser.adblock;

import android.view.View;

import com.quarolix.browser.R;
import com.z28j.mango.util.StringUtils;

class RemoveClickListener implements View.OnClickListener
{
	final AdMarkManagerFragment owner;
	
	RemoveClickListener(AdMarkManagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		Object tag = view.getTag();
		// Icons bound without a record carry a null tag, so those taps do nothing.
		if (tag != null && tag instanceof BlockRecord)
		{
			BlockRecord item = (BlockRecord) tag;
			if (owner.marks != null)
			{
				boolean removed = false;
				for (MarkGroup group : owner.marks)
				{
					if (StringUtils.isEqual(group.host, item.key))
					{
						for (BlockRecord record : group.rules)
						{
							if (StringUtils.isEqual(record.value, item.value))
							{
								// Both loops exit right after this removal, so no for-each
								// iterator goes on over a list that was changed under it.
								group.rules.remove(record);
								removed = true;
								break;
							}
						}

						if (removed)
						{
							// A group left with no rules is removed from the list as well.
							if (group.rules.size() == 0)
							{
								owner.marks.remove(group);
							}
							break;
						}
					}
				}
			}

			owner.adapter.notifyDataSetChanged();
			// This runs even when marks is null or no matching record was found in it.
			AdBlockManager.getInstance().removeMark(item.key, item.value);
			
			owner.addActionItem(R.drawable.ch, new ConfirmRemoveListener(this));
		}
	}
}

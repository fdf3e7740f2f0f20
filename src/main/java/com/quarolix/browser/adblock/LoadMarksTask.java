/*
 * Turns the raw mark file into MarkGroup and BlockRecord lists off the UI thread. When it
 * finishes, it redraws the owner's list and hides the progress indicator. doInBackground writes
 * owner.marks directly and returns null, so the redraw reads that field rather than the result.
 */
package com.quarolix.browser.adblock;

import android.text.TextUtils;

import com.quarolix.gson.model.AdMarkItem;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

class LoadMarksTask extends BackgroundTask
{
	final AdMarkManagerFragment owner;
	
	LoadMarksTask(AdMarkManagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public Object doInBackground()
	{
		AdMarkItem[] markItems = owner.readMarkFile();
		if (markItems != null)
		{
			List<MarkGroup> groups = new ArrayList<MarkGroup>();
			MarkGroup entry;
			BlockRecord record;

			for (AdMarkItem item : markItems)
			{
				// Items with no host, or with a null or empty selectors array, are dropped
				// entirely.
				if (item == null || TextUtils.isEmpty(item.host) || item.selectors == null
						|| item.selectors.length == 0)
				{
					continue;
				}

				entry = new MarkGroup();
				entry.host = item.host;
				entry.rules = new ArrayList<BlockRecord>();

				for (String selector : item.selectors)
				{
					record = new BlockRecord();
					record.key = entry.host;
					record.value = selector;

					// Empty selectors are skipped, yet a group whose selectors are all empty is
					// still added, with no rules and a total of 0.
					if (!TextUtils.isEmpty(selector))
					{
						// Counts come from preferences keyed by host and selector, defaulting to
						// 0; host example.com with selector .ad reads MARKBLOCK__example.com__.ad,
						// and counts 2 and 3 on one host give a total of 5.
						record.count = PrefsUtil.getInt(String.format("MARKBLOCK__%s__%s", item.host, selector), 0);
						entry.total += record.count;
						entry.rules.add(record);
					}
				}
				groups.add(entry);
			}

			// marks is replaced only after a successful read; when the read returns null, any
			// earlier list stays.
			owner.marks = groups;
		}

		return null;
	}

	@Override
	public void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		owner.adapter.notifyDataSetChanged();

		owner.dismissProgress(true);
	}
}

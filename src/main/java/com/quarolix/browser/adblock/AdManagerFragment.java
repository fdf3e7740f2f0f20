/*
 * Builds a settings page with two titled sections, each preceded by a spacer row, whose action
 * rows show values from AdBlockManager or open other screens. createContentView creates the list
 * and its adapter. loadItems then fills the items list and hands it to that adapter, so loadItems
 * needs createContentView to have run first. restoreTitle calls refreshRows, which walks the same
 * list and has the adapter redraw. applyTheme recolors the list background from the day or night
 * palette.
 */
package com.quarolix.browser.adblock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Settings page with a host-blocking section and an ad-mark section. Rows are built in loadItems
 * and redrawn through refreshRows.
 */
public class AdManagerFragment extends PageFragment
{
	private ListView listView;
	private SettingsAdapter adapter;
	/**
	 * Passed to the adapter in loadItems and walked again by refreshRows; loadItems only appends
	 * to it, so each call adds the full set of rows again.
	 */
	private ArrayList<SettingItem2> items = new ArrayList<SettingItem2>();

	private void refreshRows()
	{
		Iterator<SettingItem2> iterator = items.iterator();
		SettingItem2 item;
		while (iterator.hasNext())
		{
			item = iterator.next();
			switch (item.key)
			{
			}
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		listView = new SettingsListView(getActivity());
		listView.setBackgroundResource(R.color.n);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(R.color.ab);
		adapter = new SettingsAdapter(inflater);
		listView.setAdapter(adapter);

		setTitleRes(R.string.m);
		return listView;
	}

	@Override
	protected String getDefaultTitle()
	{
		return "AdManagerFragment";
	}

	@Override
	public void loadItems()
	{
		items.add(new SettingItem2(0, null));
		
		items.add(new SettingItem2(0, "Host 拦截"));
		items.add(new ActionItem(0, 0, getString(R.string.as), "5000+", new HostCountListener(this)));
		// The hosts-file row is added only when the manager returns a file; its value is the file
		// name, and tapping it hands that File to EditHostsFileAction.
		File file = AdBlockManager.getInstance().getHostsFile();
		if (file != null)
		{
			items.add(new ActionItem(0, 0, getString(R.string.am), file.getName(), new EditHostsFileAction(this, file)));
		}
		
		items.add(new SettingItem2(0, null));

		items.add(new SettingItem2(0, "广告标记"));
		items.add(new ActionItem(0, 0, getString(R.string.as), "", new AdMarkPlaceholderListener(this)));
		long markBlockCount = AdBlockManager.getInstance().getMarkBlockCount();
		// The count is read once here, so the label (for example 已拦截12次 for a count of 12) stays
		// fixed until loadItems runs again; tapping the row opens AdMarkManagerFragment.
		items.add(new ActionItem(0, 0, getString(R.string.am), "已拦截" + markBlockCount + "次", new OpenAdMarkListener(this)));

		SettingItem2 item = new SettingItem2(0, "");
		item.setVisible(false);
		items.add(item);
		
		adapter.setItems(items);
	}

	@Override
	public void restoreTitle()
	{
		super.restoreTitle();
		
		refreshRows();
	}

	@Override
	public void applyTheme()
	{
		super.applyTheme();

		// nightMode comes from PageFragment; either branch replaces the resource background set in
		// createContentView with the matching palette's background color.
		if (nightMode)
		{
			ThemeColors colors = ThemeManager.getInstance().getNightColors();
			listView.setBackgroundColor(colors.backgroundColor);
		}
		else
		{
			ThemeColors colors = ThemeManager.getInstance().getDayColors();
			listView.setBackgroundColor(colors.backgroundColor);
		}
	}
}

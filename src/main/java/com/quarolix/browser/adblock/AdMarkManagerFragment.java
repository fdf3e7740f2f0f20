/*
 * Shows the saved ad-mark rules grouped by host in an expandable list and lets the user remove
 * them. createContentView builds the list, attaches the adapter and then calls loadMarks, which
 * shows progress and runs LoadMarksTask. That task calls readMarkFile in the background, stores
 * the result in marks and redraws when it finishes. marks, adapter and removeClickListener are
 * package-visible because the adapter, the task and the remove listeners read or change them.
 */
package com.quarolix.browser.adblock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.gson.model.AdMarkItem;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AdMarkManagerFragment extends PageFragment
{
	private ExpandableListView listView;

	BaseExpandableListAdapter adapter = new AdMarkAdapter(this);
	/**
	 * Null until the load task assigns it, and still null when the file is missing or unreadable;
	 * the adapter shows null as an empty list.
	 */
	List<MarkGroup> marks;

	private void loadMarks()
	{
		AdBlockManager.getInstance();

		showProgress(true, 100L);

		// The marks file is read off the UI thread. The list is refreshed in
		// LoadMarksTask.onPostExecute.
		TaskRunner.execute(resources, new LoadMarksTask(this));
	}

	/**
	 * Returns the parsed array, or null when the marks file is missing, is a directory, or fails
	 * to read or parse; every exception is swallowed, and the finally block closes the reader
	 * either way.
	 */
	final AdMarkItem[] readMarkFile()
	{
		File file = new File(MainConstants.adMarksFile);
		if (!file.exists() || file.isDirectory())
		{
			return null;
		}

		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(file));
			return new Gson().fromJson(reader, AdMarkItem[].class);
		} catch (JsonIOException e)
		{
		} catch (JsonSyntaxException e)
		{
		} catch (Exception e)
		{
		} finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				} catch (IOException e)
				{
				}
			}
		}

		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		listView = new ExpandableListView(getActivity());
		listView.setGroupIndicator(null);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setBackgroundResource(R.color.n);
		listView.setSelector(R.color.ab);
		listView.setAdapter(adapter);

		setTitleRes(R.string.o);
		// Loading starts after the adapter is attached, so the refresh in onPostExecute reaches this
		// list.
		loadMarks();
		return listView;
	}

	@Override
	protected String getDefaultTitle()
	{
		return "AdMarkManagerFragment";
	}

	/**
	 * One instance is shared by every child row and is created with the fragment, so it exists
	 * before the first bind.
	 */
	View.OnClickListener removeClickListener = new RemoveClickListener(this);

	@Override
	public void applyTheme()
	{
		super.applyTheme();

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

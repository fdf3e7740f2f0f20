/*
 * Shows web-app categories in a two-column grid, loads them in the background through
 * WebAppHomeLoader, opens a category list on tap and an add-favorite page from the title bar
 * action. The loader fills the adapter and may set changeReceiver, which onDestroy unregisters.
 */
package com.quarolix.browser.webapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quarolix.browser.R;
import com.pelmebex.frame.ActionItem;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.TaskRunner;

public class WebAppHomeFragment extends PageFragment {

	/**
	 * Package-visible so the click listener and the loader can reach it.
	 */
	WebAppAdapter adapter;
	private GridView gridView;
	HomeConfigReceiver changeReceiver;
	
	final void loadCategories(){
		TaskRunner.execute(new WebAppHomeLoader(this));
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.gridView = new GridView(getActivity());

		this.adapter = new WebAppAdapter(inflater);

		// 设置背景 颜色
		gridView.setBackgroundResource(R.color.ad);
		// 设置列数
		gridView.setNumColumns(2);
		
		// Spacing is 20 dp turned into pixels, e.g. 40 px at density 2, and is used for gaps and
		// padding alike.
		int space = (int)(20 * getResources().getDisplayMetrics().density);
		gridView.setHorizontalSpacing(space);
		gridView.setVerticalSpacing(space);
		gridView.setPadding(space, space, space, space);
		gridView.setSelector(R.color.ab);
		
		gridView.setAdapter(adapter);

		showProgress(true, 100);
		gridView.setOnItemClickListener(new CategoryClickListener(this));
		
		setTitleRes(R.string.g2);
		
		int size = (int)(11 * getResources().getDisplayMetrics().density);
		ActionItem actionItem = new ActionItem(R.drawable.ay, size, new AddButtonListener(this));
		setActionItem(actionItem);
		
		// Loading starts only after the adapter is attached, so the result has somewhere to go.
		loadCategories();
		
		return gridView;
	}
	

	@Override
	protected String getDefaultTitle() {
		return "WebAppHomeFragment";
	}

	@Override
	public void onPageHidden() {
	}
	
	@Override
	public void onDestroy() {
		// Unregisters only when a receiver was set, then clears the field so it is not
		// unregistered twice.
		if(changeReceiver != null){
			getActivity().unregisterReceiver(changeReceiver);
		}
		changeReceiver = null;
		super.onDestroy();
	}

}

/*
 * Shows a grid site node as an optional tab bar above a three-column pull-to-refresh grid, fed by
 * a GridWebView engine. loadContent builds the tabs from the node's tab nodes and settles the url,
 * then reload empties the grid and has the engine load that url. Batches that the engine passes to
 * appendNodes go through GridDataLoadTask into the adapter. Choosing a tab changes the url and
 * reloads, and so does a pull-down. Scrolling near the end calls loadNextPage, which is spaced out
 * by loading and lastLoadTime.
 */
package com.quarolix.sitenode.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quarolix.browser.R;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.sitenode.adapter.GridNodeAdapter;
import com.quarolix.sitenode.webview.GridNodeListener;
import com.quarolix.sitenode.webview.GridWebView;
import com.quarolix.sitenode.node.GridSiteNode;
import com.quarolix.sitenode.node.TabSiteNode;
import com.quarolix.sitenode.nodedata.GridNodeData;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.pull.refresh.PullToRefreshGridView;
import com.z28j.mango.view.tabbar.TabBarAdapter;
import com.z28j.mango.view.tabbar.TabBarView;
import com.z28j.mango.view.tabbar.TabItem;

import java.util.ArrayList;
import java.util.List;

public class GridSiteNodeFragment extends BaseSiteNodeFragment<GridSiteNode, GridWebView> implements GridNodeListener {
	/**
	 * Filled by loadContent; TabItemClickListener reads it to mark the chosen tab.
	 */
	TabBarAdapter			tabAdapter;

	PullToRefreshGridView	pullRefreshGrid;
	GridNodeAdapter			gridAdapter;
	private TabBarView		tabBar;
	/**
	 * Time of the last next-page request in milliseconds; GridScrollListener spaces requests at
	 * least 300 ms apart with it.
	 */
	long					lastLoadTime	= 0;
	/**
	 * Set by a next-page request and cleared when the next batch arrives. While this is true,
	 * GridScrollListener requests no further page.
	 */
	boolean					loading			= false;
	private int				pageIndex		= 0;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout baseView = new LinearLayout(getActivity());
		baseView.setOrientation(LinearLayout.VERTICAL);

		tabBar = new TabBarView(getActivity());
		tabAdapter = new TabBarAdapter();
		tabBar.setAdapter(tabAdapter);
		tabBar.setBackgroundResource(R.color.ad);
		tabBar.setOnItemClickListener(new TabItemClickListener(this));

		pullRefreshGrid = new PullToRefreshGridView(getActivity());
		pullRefreshGrid.setPullToRefreshOverScrollEnabled(false);
		GridView gridView = pullRefreshGrid.getRefreshableView();
		// With three columns, GridScrollListener's margin of 18 items equals six rows.
		gridView.setNumColumns(3);
		gridAdapter = new GridNodeAdapter();
		gridView.setSelector(R.color.ab);
		gridView.setAdapter(gridAdapter);
		gridView.setHorizontalSpacing(20);
		gridView.setVerticalSpacing(20);
		gridView.setPadding(20, 20, 20, 20);
		gridView.setScrollBarStyle(GridView.SCROLLBARS_OUTSIDE_OVERLAY);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		pullRefreshGrid.setOnScrollListener(new GridScrollListener(this));
		pullRefreshGrid.setOnRefreshListener(new GridRefreshListener(this));
		// Tab bar on top, then a one-pixel shadow line, then the grid filling the rest.
		baseView.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		View shadowView = new View(getActivity());
		shadowView.setBackgroundColor(com.z28j.mango.color.ThemeColors.shadow);
		baseView.addView(shadowView, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		baseView.addView(pullRefreshGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return baseView;
	}

	@Override
	protected String getDefaultTitle() {
		return "GridSiteNodeFragment";
	}

	final void reload() {

		// When the setting disallows this content, only a toast is shown and a pull-down refresh
		// ends. The grid and url stay unchanged.
		if (!BrowserSettings.isWelfareAndAdAllowed()) {
			ToastUtil.showToast(R.string.fi);
			// Posted, since a pull marks its refresh as running only after this returns.
			pullRefreshGrid.post(new Runnable() {
				@Override
				public void run() {
					pullRefreshGrid.onRefreshComplete();
				}
			});
			return;
		}
		// The grid is emptied before the engine starts loading the new url.
		resetGrid();
		jsEngine.loadNode(siteNode, url);
		// The pull header shows as running until GridDataLoadTask completes the refresh when a
		// batch arrives.
		pullRefreshGrid.setRefreshing();
	}

	final void loadNextPage() {

		// Set before the request, so scroll events that arrive meanwhile do not start another one.
		loading = true;
		jsEngine.loadMore();
	}

	private void resetGrid() {
		TaskRunner.execute(resources, new GridResetCallback(this,null));
	}

	public void selectTab(int tabIndex) {
		// An index out of range, a missing tab node or an empty tab url leaves the url and the
		// grid unchanged.
		if (siteNode != null && siteNode.tabSiteNodes != null && tabIndex >= 0 && tabIndex < siteNode.tabSiteNodes.length) {
			TabSiteNode tabSiteNode = siteNode.tabSiteNodes[tabIndex];
			if (tabSiteNode != null && !TextUtils.isEmpty(tabSiteNode.tabUrl)) {
				url = tabSiteNode.tabUrl;
				reload();
			}
		}
	}

	@Override
	public void appendNodes(GridNodeData data) {
		TaskRunner.execute(resources, new GridDataLoadTask(this,data));
	}

	@Override
	public void showToast(final String msg) {
		TaskRunner.execute(resources, new GridErrorCallback(this,msg));
	}

	@Override
	public void clear() {
		resetGrid();
	}

	@Override
	public void onTitleChanged(String title) {
		this.setTitle(title);
	}

	@Override
	protected void createEngine() {
		jsEngine = new GridWebView((ViewGroup) getContentView(), getActivity());
		jsEngine.setNodeListener(this);
	}

	@Override
	protected void loadContent() {
		// The website action is added only for nodes that have a website.
		if (siteNode != null && !TextUtils.isEmpty(siteNode.website)) {

			addActionItem(R.drawable.b8, new WebsiteClickListener(this));
		}

		// Tab nodes with no name or no url get no tab item.
		if (siteNode.tabSiteNodes != null && siteNode.tabSiteNodes.length > 0) {
			List<TabItem> items = new ArrayList<TabItem>();
			boolean tabBarItemValid = false;
			for (int i = 0; i < siteNode.tabSiteNodes.length; i++) {
				TabSiteNode tabSiteNode = siteNode.tabSiteNodes[i];
				if (tabSiteNode != null && !TextUtils.isEmpty(tabSiteNode.tabName) && !TextUtils.isEmpty(tabSiteNode.tabUrl)) {
					TabItem item = new TabItem();
					item.title = tabSiteNode.tabName;
					// With no url yet, only a valid tab at index 0 sets the url and is selected.
					// If that entry is skipped, no tab is selected and the url stays empty, but
					// the bar is still filled.
					if (TextUtils.isEmpty(url)) {
						if (i == 0) {
							url = tabSiteNode.tabUrl;
							item.selected = true;
							tabBarItemValid = true;
						} else {
							item.selected = false;
							tabBarItemValid = true;
						}
					} else {
						// With a url given, only a tab with an equal url is selected, and the bar
						// is filled only if some tab matches; for example, a url equal to the
						// second tab's selects that tab.
						if (tabSiteNode.tabUrl.equals(url)) {
							item.selected = true;
							tabBarItemValid = true;
						} else {
							item.selected = false;
						}
					}
					items.add(item);
				}
			}

			// Otherwise the adapter keeps whatever items it already had.
			if (tabBarItemValid) {
				tabAdapter.setItems(items);
				tabAdapter.notifyDataSetChanged();
			}
		}

		reload();
		showProgress(true, 100);
	}

	@Override
	public void popPage() {
		super.popPage();
	}
	
	@Override
	public void applyTheme(){
		super.applyTheme();
		
		// Night mode recolors the tab bar; day mode puts back R.color.ad, its color at creation.
		if(nightMode){
			ThemeColors colors = ThemeManager.getInstance().getNightColors();
			getContentView().setBackgroundColor(colors.backgroundColor);
			tabBar.setBackgroundColor(colors.barColor);
		}else{
			ThemeColors colors = ThemeManager.getInstance().getDayColors();
			getContentView().setBackgroundColor(colors.backgroundColor);
			tabBar.setBackgroundResource(R.color.ad);
		}
	}
}

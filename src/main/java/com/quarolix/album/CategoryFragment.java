/*
 * Drives the category page. onShow starts WebsiteLoadTask for the host, and its result goes to
 * setCategories, which rebuilds the tab strip in onLoadFinished and starts CategoryLoadTask for
 * the current category. Taps on the strip go through selectCategory, pull-down reloads the same
 * category, and ScrollListener calls loadMore near the grid's end to append later pages. The tasks
 * and listeners reach back into the package-private fields, which hold the state they share.
 */
package com.quarolix.album;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quarolix.browser.R;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.json.Website;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.pull.refresh.PullToRefreshGridView;
import com.z28j.mango.view.tabbar.TabBarAdapter;
import com.z28j.mango.view.tabbar.TabItem;
import com.z28j.mango.view.tabbar.TabBarView;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.pelmebex.frame.PageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with a category strip above a three-column image grid. Categories come from online config
 * keyed by the route host. Grid cells are the current category's children, and scrolling appends
 * the children of its next pages.
 */
public class CategoryFragment extends PageFragment {
	
	/**
	 * Package-private so the listeners and load tasks can reach the grid, the strip adapter and
	 * the paging state.
	 */
	PullToRefreshGridView refreshLayout;
	private TabBarView tabList;
	TabBarAdapter tabAdapter;
	
	AlbumItemBinder gridAdapter;
	private List<AlbumNode> categories = new ArrayList<AlbumNode>();
	/**
	 * Category whose first page fills the grid. It stays null until categories exist and a load or
	 * a tap sets it.
	 */
	AlbumNode current = null;
	/**
	 * Last page appended by paging. Null means the next loadMore starts after current.
	 */
	AlbumNode browseNode = null;
	/**
	 * Time of the last scroll-triggered load, which ScrollListener uses to keep loads at least 300
	 * ms apart.
	 */
	long lastLoadTime = 0;
	
	boolean loading = false;
	private int currentIndex = 0;
	Website website;
	
	@Override
	protected String getDefaultTitle() {
		return "CategoryFragment";
	}
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		
		tabList = new TabBarView(getActivity());
		tabAdapter = new TabBarAdapter();
		tabList.setAdapter(tabAdapter);
		tabList.setBackgroundResource(R.color.ad);
		tabList.setOnItemClickListener(new CategoryClickListener(this));
		
		refreshLayout = new PullToRefreshGridView(getActivity());
		refreshLayout.setPullToRefreshOverScrollEnabled(false);
		GridView gridView = refreshLayout.getRefreshableView();
		// Three columns, with the 20 pixel gaps and padding set below.
		gridView.setNumColumns(3);
		gridAdapter = new AlbumItemBinder();
		gridView.setSelector(R.color.ab);
		gridView.setAdapter(gridAdapter);
		gridView.setHorizontalSpacing(20);
		gridView.setVerticalSpacing(20);
		gridView.setPadding(20, 20, 20, 20);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		gridView.setOnItemClickListener(new ImageClickListener(this));
		
		refreshLayout.setOnScrollListener(new ScrollListener(this));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));

		layout.addView(tabList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(refreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return layout;
	}
	
	/**
	 * Replaces the list and redraws the tabs before loading, so the strip shows even if the load
	 * is refused. currentIndex is kept, so an index past the new list's end leaves the grid
	 * unloaded.
	 */
	public void setCategories(List<AlbumNode> categories) {
		this.categories.clear();
		this.categories.addAll(categories);
		onLoadFinished();
		loadCurrentCategory();
	}
	
	void selectCategory(int index) {
		if (index < categories.size()) {
			currentIndex = index;
			current = categories.get(currentIndex);
			// A load still running does not hold the switch back: tasks run one after another, so
			// this category's first page comes after it.
			refreshLayout.onRefreshComplete();
			loadCurrentCategory();
		}
	}
	
	@Override
	public void onShow() {
		Bundle args = getInitArgs();
		if (args != null) {
			String host = args.getString(CategoryFragment.KEY_HOST);
			if (host == null) {
				return;
			}
			String url = args.getString(CategoryFragment.KEY_URL);
			// The title comes from the route params that AlbumRouter copies. The fallback below
			// reaches only the visit record, because setTitle has already received the raw value.
			String title = args.getString("title");
			setTitle(title);
			if (title == null) {
				title = "看图插件";
			}
			recordVisit(url, title);
			showProgress(true, 100);
			
			WebsiteLoadTask task = new WebsiteLoadTask(this, host);
			TaskRunner.execute(resources, task);
		}

		// These run with or without args. Before the site config arrives the category list is
		// empty, so size() > currentIndex fails for index 0 and no load starts.
		onLoadFinished();
		loadCurrentCategory();
		EventReporter.withName("CategoryFragmentShow").report();
	}
	
	private void recordVisit(String url, String title) {
		if (!TextUtils.isEmpty(url)) {
			int color = Color.parseColor("#FF5073");
			TaskRunner.execute(new VisitRecordTask(this, url, title, color));	
		}
	}
	
	final void loadCurrentCategory() {
		// Needs a category at currentIndex: with two categories and index 2, nothing happens.
		if (created && categories != null && categories.size() > currentIndex) {
			if (current == null) {
				current = categories.get(currentIndex);
			}
			// A refresh already showing means a load is under way. selectCategory clears it first
			// so that a switch still goes through.
			if (refreshLayout.isRefreshing()) {
				return;
			}
			
			if (!BrowserSettings.isWelfareAndAdAllowed()) {
				ToastUtil.showToast(R.string.fi);
				return;
			}
			refreshLayout.setRefreshing();
			showProgress(true, 100);
			
			// Resets paging so the next loadMore starts again from the current category's next page.
			browseNode = null;
			CategoryLoadTask task = new CategoryLoadTask(this);
			TaskRunner.execute(resources, task);
		}
	}
	
	final void loadMore() {
		// The loading flag keeps page loads from overlapping. ChildrenLoadTask clears it.
		if (!created || current == null || loading) {
			return;
		}
		loading = true;
		ChildrenLoadTask task = new ChildrenLoadTask(this);
		TaskRunner.execute(resources, task);
	}
	
    public void onLoadFinished() {
    	// Before createContentView runs there is no adapter, so nothing is drawn. The next call
    	// after the views exist rebuilds the strip.
    	if (tabAdapter == null) {
    		return;
    	}
    	if (categories == null) {
    		tabAdapter.clear();
    	}
    	
    	List<TabItem> items = new ArrayList<TabItem>();
    	// Rebuilt from scratch each time, with only the tab at currentIndex selected: with three
    	// categories and index 1, only the second tab is selected.
    	for (int i = 0; i < categories.size(); i++) {
    		AlbumNode category = categories.get(i);
    		TabItem tabItem = new TabItem();
    		tabItem.title = category.title;
    		if (i == currentIndex) {
    			tabItem.selected = true;
    		} else {
    			tabItem.selected = false;
    		}
    		items.add(tabItem);
    	}
		tabAdapter.setItems(items);
    	tabAdapter.notifyDataSetChanged();
    }

	@Override
	public void applyTheme() {
		super.applyTheme();
		// Night mode also recolors the category strip. Day mode gives it back its resource
		// background.
		if (nightMode) {
			ThemeColors ps = ThemeManager.getInstance().getNightColors();
			getContentView().setBackgroundColor(ps.backgroundColor);
			tabList.setBackgroundColor(ps.barColor);
		} else {
			ThemeColors ps = ThemeManager.getInstance().getDayColors();
			getContentView().setBackgroundColor(ps.backgroundColor);
			tabList.setBackgroundResource(R.color.ad);
		}
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public static final String KEY_HOST = "KEY_HOST";
	public static final String KEY_URL = "KEY_URL";
}

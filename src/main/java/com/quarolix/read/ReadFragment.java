/*
 * Shows a configurable site as a row of tabs, one per node, above a paged article list. loadItems
 * reads the host from the init arguments, records the site in history and starts WebsiteLoadTask.
 * That task's nodes go to setNodes, which rebuilds the tabs and refreshes. Tapping a tab calls
 * selectNode, which sets currentNode and reloads through ReadRefreshTask. Scrolling near the end
 * calls loadMore, which runs ReadMoreTask to follow next pages through loadingNode. Tapping an
 * article marks it read and opens a ReadDetailFragment for it.
 */
package com.quarolix.read;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.wd.adapter.ReadNodeAdapter;
import com.quarolix.wd.json.Website;
import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.model.Article;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.pull.refresh.PullToRefreshListView;
import com.z28j.mango.view.pull.refresh.Mode;
import com.z28j.mango.view.tabbar.TabBarAdapter;
import com.z28j.mango.view.tabbar.TabItem;
import com.z28j.mango.view.tabbar.TabBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义站点的文章列表
 */
public class ReadFragment extends BaseArticleItem {
    private TabBarView tabList;
    /**
     * Holds a copy of the list given to setNodes; the caller's list object is not kept.
     */
    private List<AlbumNode> nodes = new ArrayList<AlbumNode>();
    /**
     * Created in createHeaderView; until then refreshTabs does nothing.
     */
    TabBarAdapter tabAdapter;

    PullToRefreshListView refreshView;
    /**
     * Written by WebsiteLoadTask on its background thread and read later by OpenSiteClickListener.
     */
    Website website;

    /**
     * Node whose articles are listed. It is set by selectNode, or taken from selectedIndex on the
     * first refresh.
     */
    AlbumNode currentNode = null;
    /**
     * Paging cursor kept separate from currentNode. Null means ReadMoreTask starts from
     * currentNode; refresh clears it.
     */
    AlbumNode loadingNode = null;
    long lastLoadTime = 0;
    /**
     * Set by loadMore and cleared by ReadMoreTask, so only one page request runs at a time.
     */
    boolean loading = false;

    /**
     * Starts at 8 and is scaled to pixels in createRefreshView, with truncation.
     */
    private int dividerHeight = 8;

    /**
     * Index into nodes of the selected tab; both refresh and refreshTabs read it.
     */
    private int selectedIndex = 0;

    /**
     * Positions past the end of nodes are ignored. In mode 1, the divider is removed before
     * reloading; other modes get it back.
     */
    void selectNode(int position) {
        if (position < nodes.size()) {
            selectedIndex = position;
            currentNode = nodes.get(selectedIndex);
            ListView listView = refreshView.getRefreshableView();
            if (currentNode != null && listView != null && currentNode.depthAdapter != null &&
                    currentNode.depthAdapter.mListNodeAdapter != null &&
                    currentNode.depthAdapter.mListNodeAdapter instanceof ReadNodeAdapter &&
                    ((ReadNodeAdapter) currentNode.depthAdapter.mListNodeAdapter).mMode == 1) {
                // A ReadNodeAdapter in mode 1 removes the row gap; any other node restores the
                // scaled gap.
                listView.setDividerHeight(0);
            } else if (listView != null) {
                listView.setDividerHeight(dividerHeight);
            }
            // The reload is skipped if a refresh is already running; otherwise the list is
            // replaced with the new node's first page.
            refresh();
        }
    }

    /**
     * A null or empty url skips recording. The title may be the host when no title argument was
     * given.
     */
    private void addSite(String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            // A fixed color stored with the history entry.
            int color = Color.parseColor("#FF5073");
            TaskRunner.execute(new AddSiteTask(this, url, title, color));
        }
    }


    final void refresh() {
        // Needs the view to be created and a node at selectedIndex. While nodes is still empty,
        // nothing happens.
        if (created && nodes != null && nodes.size() > selectedIndex) {
            // Fills currentNode only if selectNode has not already set it.
            if (currentNode == null) {
                currentNode = nodes.get(selectedIndex);
            }
            if (!refreshView.isRefreshing()) {
                // When the setting forbids it, a toast is shown and neither the refresh animation
                // nor the load starts.
                if (!BrowserSettings.isWelfareAndAdAllowed()) {
                    ToastUtil.showToast(R.string.read_unavailable);
                    return;
                }
                refreshView.setRefreshing();
                showProgress(true, 100);
                // Clearing the cursor makes ReadMoreTask start paging from currentNode again.
                loadingNode = null;
                TaskRunner.execute(resources, new ReadRefreshTask(this));
            }
        }
    }


    /**
     * Unlike refresh, this does not consult the setting; it only needs currentNode.
     */
    final void loadMore() {
        if (created && currentNode != null && !loading) {
            loading = true;
            TaskRunner.execute(resources, new ReadMoreTask(this));
        }
    }

    @Override
    protected PullToRefreshListView createRefreshView(Context context) {
        // For example, density 2.0 turns 8 into 16 pixels.
        dividerHeight *= getResources().getDisplayMetrics().density;
        refreshView = new PullToRefreshListView(context);
        refreshView.setMode(Mode.PULL_FROM_START);
        refreshView.setPullToRefreshOverScrollEnabled(false);
        ListView listView = refreshView.getRefreshableView();
        listView.setSelector(R.color.list_selector);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(dividerHeight);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        refreshView.setOnRefreshListener(new ReadRefreshListener(this));
        refreshView.setOnScrollListener(new ReadScrollListener(this));
        return refreshView;
    }

    @Override
    protected String getDefaultTitle() {
        return "ReadFragment";
    }

    @Override
    protected void onArticleClick(AdapterView<?> adapterView, View view, int pos, long id, Article item) {
        // The base call marks the item read before the detail page opens.
        super.onArticleClick(adapterView, view, pos, id, item);
        if (item != null) {
            ReadDetailFragment detailFragment = new ReadDetailFragment();
            // The article is handed over before openPage; ReadDetailFragment's loadItems applies
            // it.
            detailFragment.setArticle(item);
            if (!TextUtils.isEmpty(item.title)) {
                detailFragment.setTitle(item.title);
            } else {
                detailFragment.setTitle("详情");
            }
            openPage(detailFragment);
        }

    }

    /**
     * Replaces the node list, rebuilds the tabs and reloads. selectedIndex is not reset, so the
     * previous index is kept if it is still in range.
     */
    public void setNodes(List<AlbumNode> nodes) {
        this.nodes.clear();
        this.nodes.addAll(nodes);
        refreshTabs();
        refresh();
    }

    @Override
    public void loadItems() {
        // Without init arguments, only refreshTabs and refresh run, and they find no nodes.
        Bundle bundle = getInitArgs();
        if (bundle != null) {
            // The host also serves as the online config key for WebsiteLoadTask; without it,
            // loading stops here.
            String host = bundle.getString("KEY_HOST");
            if (host == null) {
                return;
            }
            String title = bundle.getString("title");
            // Falls back to the host for both the page title and the history title.
            if (title == null) {
                title = host;
            }
            setTitle(title);
            addSite(bundle.getString("KEY_URL"), title);

            showProgress(true, 100);
            // If nodes are still empty, the refresh below does nothing, and setNodes refreshes
            // once this task delivers them.
            TaskRunner.execute(resources, new WebsiteLoadTask(this, host));
        }
        refreshTabs();
        refresh();
    }

    @Override
    protected View createHeaderView() {
        // Vertical header: the tab bar, then a one-pixel shadow line below it.
        LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.VERTICAL);
        tabList = new TabBarView(getActivity());
        tabAdapter = new TabBarAdapter();
        tabList.setAdapter(tabAdapter);
        tabList.setBackgroundResource(R.color.tab_bar_bg);
        tabList.setOnItemClickListener(new ReadItemClickListener(this));
        header.addView(tabList, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = new View(getActivity());
        view.setBackgroundColor(com.z28j.mango.color.ThemeColors.shadow);
        header.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        return header;
    }


    /**
     * Rebuilds every tab item from nodes and marks only the one at selectedIndex as selected.
     */
    public void refreshTabs() {
        if (tabAdapter != null) {
            if (nodes == null) {
                tabAdapter.clear();
            }
            List<TabItem> tabs = new ArrayList<TabItem>();
            for (int i = 0; i < nodes.size(); i++) {
                AlbumNode albumNode = nodes.get(i);
                TabItem tab = new TabItem();
                tab.title = albumNode.title;
                if (i == selectedIndex) {
                    tab.selected = true;
                } else {
                    tab.selected = false;
                }
                tabs.add(tab);
            }
            tabAdapter.setItems(tabs);
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (nightMode) {
            ThemeColors themeColors = ThemeManager.getInstance().getNightColors();
            getContentView().setBackgroundColor(themeColors.backgroundColor);
            // Night mode uses the theme's bar color; day mode restores the tab bar resource color.
            tabList.setBackgroundColor(themeColors.barColor);
        } else {
            ThemeColors themeColors = ThemeManager.getInstance().getDayColors();
            getContentView().setBackgroundColor(themeColors.backgroundColor);
            tabList.setBackgroundResource(R.color.tab_bar_bg);
        }
    }
}

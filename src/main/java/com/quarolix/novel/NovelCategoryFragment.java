/*
 * Page fragment that shows novel categories as a tab bar over a three-column, pull-to-refresh grid
 * of books. onShow starts WebsiteParseTask, whose result arrives through setCategories; that
 * rebuilds the tabs and loads the selected category's first page with CategoryListTask. Scrolling
 * to the end calls loadNextPage, which runs NextPageTask from pageCursor, and a tab click switches
 * category through selectCategory. The loading flag guards both paths: the load methods set it,
 * the tasks clear it when they finish, and while it is set no second load starts.
 */
package com.quarolix.novel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quarolix.browser.R;
import com.quarolix.wd.node.AlbumNode;
import com.quarolix.album.AlbumItemBinder;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.view.pull.refresh.PullToRefreshGridView;
import com.z28j.mango.view.tabbar.TabBarAdapter;
import com.z28j.mango.view.tabbar.TabBarView;
import com.z28j.mango.view.tabbar.TabItem;

import java.util.ArrayList;
import java.util.List;

public class NovelCategoryFragment extends PageFragment
{
    private TabBarView tabList;
    TabBarAdapter tabAdapter;
    PullToRefreshGridView refreshView;
    AlbumItemBinder itemAdapter;

    private List<AlbumNode> categories = new ArrayList<AlbumNode>();
    /**
     * Category whose pages the grid shows; it stays null until categories arrive and one is
     * loaded.
     */
    AlbumNode currentCategory = null;
    /**
     * Holds the last page read by NextPageTask; null means paging restarts from currentCategory.
     */
    AlbumNode pageCursor = null;
    /**
     * Time of the last next-page load started from the end of the grid; the scroll listener uses
     * it to start at most one such load per 300 ms.
     */
    long lastScrollTime = 0;
    boolean loading = false;
    /**
     * Index into categories of the highlighted tab. It is kept when the category list is replaced,
     * so a shorter list can leave it out of range, and loadSelected then does nothing.
     */
    private int selectedIndex = 0;

    public NovelCategoryFragment()
    {
        super();
    }

    @Override
    protected String getDefaultTitle()
    {
        return "NovelCategoryFragment";
    }

    /**
     * Switches to the category at index and reloads. An index past the list is ignored, and the
     * selection stays as it was.
     */
    void selectCategory(int index)
    {
        // select current item
        if (index < categories.size())
        {
            // load category
            selectedIndex = index;
            currentCategory = categories.get(selectedIndex);
            // A load still running does not hold the switch back: tasks run one after another, so
            // this category's first page comes after it.
            loading = false;
            loadSelected();
        }
    }

    /**
     * Loads the first page of the selected category, but only once the view is created and while
     * the index is in range. When a load is already running, it just ends the pull-to-refresh
     * animation instead of starting another.
     */
    final void loadSelected()
    {
        if (created)
        {
            if (categories != null)
            {
                if (categories.size() > selectedIndex)
                {
                    // load category
                    if (currentCategory == null)
                    {
                        currentCategory = categories.get(selectedIndex);
                    }
                    // load first page
                    if (loading)
                    {
                        refreshView.onRefreshComplete();
                    }
                    else
                    {
                        loading = true;
                        showProgress(true, 100L);
                        // Resets paging so the page after this one is read starting from the new
                        // first page.
                        pageCursor = null;
                        TaskRunner.execute(resources, new CategoryListTask(this));
                    }
                }
            }
        }
    }

    /**
     * Starts one background next-page load when a category is set and nothing is loading; the task
     * clears loading when it finishes.
     */
    final void loadNextPage()
    {
        if (created)
        {
            if (currentCategory != null)
            {
                if (!loading)
                {
                    loading = true;
                    TaskRunner.execute(resources, new NextPageTask(this));
                }
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // tab list / grid list
        LinearLayout frame = new LinearLayout(getActivity());
        frame.setOrientation(LinearLayout.VERTICAL);

        // create tabs
        tabList = new TabBarView(getActivity());
        tabAdapter = new TabBarAdapter();
        tabList.setAdapter(tabAdapter);
        tabList.setBackgroundResource(R.color.ad);
        tabList.setOnItemClickListener(new CategoryItemClickListener(this));

        // create grid view
        refreshView = new PullToRefreshGridView(getActivity());
        refreshView.setPullToRefreshOverScrollEnabled(false);
        GridView gridView = refreshView.getRefreshableView();
        refreshView.setBackgroundResource(R.color.n);

        gridView.setNumColumns(3);
        itemAdapter = new AlbumItemBinder();
        gridView.setSelector(R.color.ab);
        gridView.setAdapter(itemAdapter);
        gridView.setHorizontalSpacing(20);
        gridView.setVerticalSpacing(20);
        gridView.setPadding(20, 20, 20, 20);
        gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // listen item click event
        gridView.setOnItemClickListener(new NovelItemClickListener(this));
        // listen scroll event
        refreshView.setOnScrollListener(new NovelScrollListener(this));
        refreshView.setOnRefreshListener(new CategoryRefreshListener(this));

        // add to container view
        frame.addView(tabList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        frame.addView(refreshView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return frame;
    }

    public void setCategories(List<AlbumNode> categories)
    {
        this.categories.clear();
        this.categories.addAll(categories);
        // notify
        onLoadFinished();
        loadSelected();
    }

    @Override
    public void onShow()
    {
        getInitArgs();
        String url = "http://www.00kxs.com";
        if (url != null)
        {
            // load website config first
            setTitle("零零小说网");
            showProgress(true, 100L);
            // Categories are parsed in the background, so onLoadFinished and loadSelected below
            // work on the categories already held: the previous list, or an empty one on the first
            // show.
            TaskRunner.execute(resources, new WebsiteParseTask(this));
            onLoadFinished();
            loadSelected();
        }
    }

    public void onLoadFinished()
    {
        if (tabAdapter != null)
        {
            if (categories == null)
            {
                tabAdapter.clear();
            }
            List<TabItem> items = new ArrayList<TabItem>();
            // Each category becomes one tab titled with its node title, and only the tab at
            // selectedIndex is marked selected. For example, with three categories and index 1,
            // the second tab is highlighted.
            for (int i = 0; i < categories.size(); i++)
            {
                AlbumNode album = categories.get(i);
                TabItem item = new TabItem();
                item.title = album.title;
                // select nth album
                if (i == selectedIndex)
                {
                    item.selected = true;
                }
                else
                {
                    item.selected = false;
                }
                items.add(item);
            }
            tabAdapter.setItems(items);
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}

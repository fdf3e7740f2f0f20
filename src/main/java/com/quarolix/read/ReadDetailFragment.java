/*
 * Shows one article as a header cell, followed by a paged list of its child articles. setArticle
 * stores the article and, once the adapter exists, calls refresh. refresh runs DetailLoadTask to
 * reset the article and load the first page. Scrolling near the end calls loadMore, which runs
 * DetailMoreLoadTask to follow next pages through currentNode. The loading flag and lastLoadTime
 * are shared with the scroll listener so that only one page request runs at a time. An optional
 * footer banner appears when paging runs out.
 */
package com.quarolix.read;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.quarolix.support.AdManager;
import com.quarolix.wd.adapter.ReadNodeAdapter;
import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.model.Article;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ViewUtils;
import com.z28j.mango.view.pull.refresh.PullToRefreshListView;
import com.z28j.mango.view.pull.refresh.Mode;

/**
 * 文章列表
 */
public class ReadDetailFragment extends BaseArticleItem {
    /**
     * The article whose children fill the list, also bound as the header cell. It must be set
     * before loadItems, which reads its title and summary without a null check.
     */
    Article article = null;

    /**
     * Created in createRefreshView; the tasks and listeners reach it through this package-visible
     * field.
     */
    PullToRefreshListView refreshView;
    private View headerView;
    /**
     * Null when no banner is created; every use checks for null first.
     */
    View footerView;

    /**
     * Paging cursor. Null means paging starts from article; DetailMoreLoadTask advances it to each
     * page it fetches.
     */
    AlbumNode currentNode = null;
    long lastLoadTime = 0;
    /**
     * True from loadMore until DetailMoreLoadTask finishes, which blocks overlapping page
     * requests.
     */
    boolean loading = false;
    /**
     * Starts at 8 and is scaled to pixels in createRefreshView, with truncation; for example,
     * density 1.5 gives 12.
     */
    private int dividerHeight = 8;

    /**
     * Builds the header from the same cell layout as the list rows and binds it to article, so
     * article must already be set.
     */
    private View createHeader() {
        LinearLayout layout = new LinearLayout(getActivity());
        ItemViewHolder holder = new ItemViewHolder();
        View convertView = inflateItem(getActivity(), holder);
        bindArticle(0, article, convertView, holder);
        ViewUtils.applyTextStyle(convertView);
        layout.addView(convertView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    final void refresh() {
        if (created && article != null) {
            if (!refreshView.isRefreshing()) {
                // setRefreshing is called before the task starts, so a second refresh during the
                // load is stopped by the isRefreshing check above.
                refreshView.setRefreshing();
                showProgress(true, 100);
                // Clearing the cursor makes the next loadMore start again from the article's first
                // page.
                currentNode = null;
                TaskRunner.execute(resources, new DetailLoadTask(this));
            }
        }
    }


    final void loadMore() {
        if (created && article != null && !loading) {
            loading = true;
            TaskRunner.execute(resources, new DetailMoreLoadTask(this));
        }
    }

    @Override
    protected PullToRefreshListView createRefreshView(Context context) {
        // The int result truncates; for example, density 2.0 gives 16.
        dividerHeight *= getResources().getDisplayMetrics().density;
        refreshView = new PullToRefreshListView(context);
        refreshView.setMode(Mode.PULL_FROM_START);
        refreshView.setPullToRefreshOverScrollEnabled(false);
        ListView listView = refreshView.getRefreshableView();
        listView.setSelector(R.color.list_selector);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(dividerHeight);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Added as a list header, so it scrolls together with the rows above them.
        headerView = createHeader();
        listView.addHeaderView(headerView);
        footerView = AdManager.createReadBarBanner(getActivity());
        if (footerView != null) {
            // Added hidden but still taking up space; DetailMoreLoadTask makes it visible when
            // paging ends.
            footerView.setVisibility(View.INVISIBLE);
            listView.addFooterView(footerView);
        }
        refreshView.setOnRefreshListener(new DetailRefreshListener(this));
        refreshView.setOnScrollListener(new DetailScrollListener(this));
        return refreshView;
    }

    @Override
    protected String getDefaultTitle() {
        return "ReadDetailFragment";
    }

    protected void onArticleClick(AdapterView<?> adapterView, View view, int pos, long id,
                                  Article item) {
        if (item != null && !TextUtils.isEmpty(item.summary)) {
        }

    }

    /**
     * While adapter is null, only the field is stored; loadItems calls this again to apply it.
     */
    public void setArticle(Article article) {
        this.article = article;
        if (adapter != null) {
            ListView listView = refreshView.getRefreshableView();
            // When the article's node adapter is a ReadNodeAdapter in mode 1, the gap between rows
            // is removed. The header's bottom is padded by dividerHeight instead, so a gap remains
            // only below the header.
            if (article != null && listView != null && article.depthAdapter != null &&
                    article.depthAdapter.mListNodeAdapter != null &&
                    article.depthAdapter.mListNodeAdapter instanceof ReadNodeAdapter &&
                    ((ReadNodeAdapter) article.depthAdapter.mListNodeAdapter).mMode == 1) {
                listView.setDividerHeight(0);
                headerView.setPadding(0, 0, 0, dividerHeight);
            }
            // A null article empties the list; otherwise a full reload starts.
            if (article == null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            } else {
                refresh();
            }
        }
    }

    @Override
    protected void dispatchItemClick(AdapterView adapterView, View view, int pos, long id, Object o) {
        onArticleClick(adapterView, view, pos, id, (Article) o);
    }

    @Override
    public void loadItems() {
        // Reapplies the stored article now that the list and adapter exist, which starts the first
        // load.
        setArticle(article);

        // The share text is the title, a space and the summary, then trimmed. For example, title A
        // with an empty summary gives A. If both are empty, no share button is added.
        String title = "";
        if (!TextUtils.isEmpty(article.title)) {
            title = article.title + " ";
        }
        if (!TextUtils.isEmpty(article.summary)) {
            title += article.summary;
        }
        title = title.trim();
        if (!TextUtils.isEmpty(title)) {
            addActionItem(R.drawable.ic_share, new DetailTitleClickListener(this, title));
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (nightMode) {
            ThemeColors themeColors = ThemeManager.getInstance().getNightColors();
            getContentView().setBackgroundColor(themeColors.backgroundColor);
        } else {
            ThemeColors themeColors = ThemeManager.getInstance().getDayColors();
            getContentView().setBackgroundColor(themeColors.backgroundColor);
        }
    }
}

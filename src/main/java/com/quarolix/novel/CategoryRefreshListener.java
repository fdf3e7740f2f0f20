/*
 * Pull-to-refresh handler for the category grid: pulling down reloads the selected category's
 * first page. Pulling up does nothing here; later pages are loaded by the scroll listener instead.
 */
package com.quarolix.novel;

import android.widget.GridView;

import com.z28j.mango.view.pull.refresh.OnRefreshListener2;
import com.z28j.mango.view.pull.refresh.PullToRefreshBase;

class CategoryRefreshListener implements OnRefreshListener2<GridView>
{
    final NovelCategoryFragment fragment;

    CategoryRefreshListener(NovelCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        fragment.loadSelected();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
    {
    }
}

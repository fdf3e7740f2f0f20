/*
 * Scroll listener that starts loading the next grid page when the last item comes into view.
 */
package com.quarolix.novel;

import android.widget.AbsListView;

class NovelScrollListener implements AbsListView.OnScrollListener
{
    final NovelCategoryFragment fragment;

    NovelScrollListener(NovelCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // scroll to end
        if (!fragment.loading && (System.currentTimeMillis() - fragment.lastScrollTime) >= 300)
        {
            if ((firstVisibleItem + visibleItemCount) == totalItemCount)
            {
                // Grids of three items or fewer, one row at most here, don't page, so an empty or
                // very short list starts no loads.
                if (totalItemCount > 3)
                {
                    // scroll to end, load next page
                    fragment.lastScrollTime = System.currentTimeMillis();
                    fragment.loadNextPage();
                }
            }
        }
    }
}

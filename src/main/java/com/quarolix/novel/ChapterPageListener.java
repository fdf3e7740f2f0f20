/*
 * Page-change listener that asks the fragment for another chapter once the selected page is the
 * last one. loadNextChapter itself skips the call while a load runs.
 */
package com.quarolix.novel;

import android.support.v4.view.ViewPager;

/**
 * Fetches the next chapter when the reader reaches its last page.
 */
class ChapterPageListener extends ViewPager.SimpleOnPageChangeListener
{
    final NodeDetailFragment fragment;

    ChapterPageListener(NodeDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position)
    {
        if (position >= fragment.adapter.getCount() - 1)
        {
            fragment.loadNextChapter();
        }
    }
}

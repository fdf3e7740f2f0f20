/*
 * Background task that turns one chapter node into reader pages and appends them on the main
 * thread. doInBackground takes the starting node or the node after fragment.lastChapter, keeps
 * each Article child as one ChapterItem, and records that chapter as lastChapter. onPostExecute
 * adds the items, clears the loading flag the fragment set before starting the task, and may start
 * the following load.
 */
package com.quarolix.novel;

import android.text.TextUtils;

import com.quarolix.wd.model.Article;
import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one chapter page (the first one, or the one after the last loaded) into reader pages.
 */
class ChapterContentTask extends BackgroundTask
{
    final NodeDetailFragment fragment;
    /**
     * False reads fragment.node; true reads the page after fragment.lastChapter, which must
     * already be set.
     */
    final boolean next;

    ChapterContentTask(NodeDetailFragment fragment, boolean next)
    {
        this.fragment = fragment;
        this.next = next;
    }

    @Override
    public Object doInBackground()
    {
        AlbumNode chapter = next ? fragment.lastChapter.getNextPage() : fragment.node;
        if (chapter == null)
        {
            return null;
        }
        List<AlbumNode> parts = chapter.getChildren();
        if (parts == null)
        {
            return null;
        }
        ArrayList<ChapterItem> items = new ArrayList<ChapterItem>();
        for (AlbumNode part : parts)
        {
            // Children that are not Articles are skipped, so a chapter can add fewer pages than it
            // has parts, or none.
            if (part instanceof Article)
            {
                Article article = (Article) part;
                String title = TextUtils.isEmpty(article.title) ? chapter.title : article.title;
                items.add(new ChapterItem(title, article.summary));
            }
        }
        // Set only after the children were read; when the chapter or its children are null,
        // lastChapter keeps its old value.
        fragment.lastChapter = chapter;
        return items;
    }

    @Override
    public void onPostExecute(Object param)
    {
        super.onPostExecute(param);
        // Without a chapter (the last one, or a failed fetch) the pages stay as they are.
        if (param != null)
        {
            List<ChapterItem> items = (List<ChapterItem>) param;
            fragment.adapter.addItems(items);
            fragment.adapter.notifyDataSetChanged();
        }
        // loading is cleared on every result, null included, so after a failed load the next page
        // change can try again.
        fragment.dismissProgress(true);
        fragment.loading = false;
        // A page is kept ahead of the one shown, so there is always a next page to turn to.
        if (param != null && fragment.pager.getCurrentItem() >= fragment.adapter.getCount() - 1)
        {
            // Example: with 3 pages and page 2 shown, 2 >= 3 - 1 holds, so the next chapter is
            // fetched at once.
            fragment.loadNextChapter();
        }
    }
}

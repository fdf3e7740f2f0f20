package com.quarolix.novel;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.album.AlbumItem;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the page after pageCursor and appends its items to the grid.
 */
class NextPageTask extends BackgroundTask
{
    final NovelCategoryFragment fragment;

    NextPageTask(NovelCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground()
    {
        // On the first call paging starts from the category itself, so the first fetch is page 2.
        if (fragment.pageCursor == null)
        {
            fragment.pageCursor = fragment.currentCategory;
        }
        // The cursor moves forward in the background before the items are shown, and only past a
        // page that was read: past the last page, or onto one that failed, it stays.
        AlbumNode next = fragment.pageCursor.getNextPage();
        List<AlbumNode> albumNodes = next == null ? null : next.getChildren();
        if (albumNodes == null)
        {
            return null;
        }
        fragment.pageCursor = next;
        // wrap nodes as grid items
        List<AlbumItem> items = new ArrayList<AlbumItem>();
        for (AlbumNode albumNode : albumNodes)
        {
            items.add(new AlbumItem(albumNode));
        }
        return items;
    }

    @Override
    public void onPostExecute(Object param)
    {
        if (param != null)
        {
            List<AlbumItem> items = (List<AlbumItem>) param;
            // set adapter
            fragment.itemAdapter.addItems(items);
            fragment.itemAdapter.notifyDataSetChanged();
        }
        fragment.loading = false;
    }
}

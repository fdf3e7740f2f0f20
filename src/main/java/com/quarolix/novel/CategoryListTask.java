package com.quarolix.novel;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.album.AlbumItem;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the first page of the current category as grid items.
 */
class CategoryListTask extends BackgroundTask
{
    final NovelCategoryFragment fragment;

    CategoryListTask(NovelCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground()
    {
        // currentCategory must be non-null; loadSelected sets it before starting this task.
        List<AlbumNode> albumNodes = fragment.currentCategory.getChildren();
        // Paging starts again from this category, also after a next-page load of another one.
        fragment.pageCursor = null;
        // A page that can't be had gives no items.
        if (albumNodes == null)
        {
            return null;
        }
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
        // Without a page the grid keeps its items; the loading flag is cleared after every run.
        if (param != null)
        {
            List<AlbumItem> items = (List<AlbumItem>) param;
            // set adapter
            fragment.itemAdapter.setItems(items);
            fragment.itemAdapter.notifyDataSetChanged();
        }
        fragment.dismissProgress(true);
        // Ends a pull-to-refresh that started this load.
        fragment.refreshView.onRefreshComplete();
        fragment.loading = false;
    }
}

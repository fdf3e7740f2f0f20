/*
 * Result callback that the chapter loader posts once for each page it fetches. onResult appends
 * that page's nodes to the detail fragment's list and refreshes the adapter; a null page is
 * ignored.
 */
package com.quarolix.novel;

import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.ResultCallback;

import java.util.List;

class ChapterListTask extends ResultCallback
{
    final ChapterLoadTask task;

    ChapterListTask(ChapterLoadTask task, Object param)
    {
        super(param);
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object param)
    {
        if (param != null)
        {
            // add items to adapter
            List<AlbumNode> items = (List<AlbumNode>) param;
            task.fragment.addItems(items);
            task.fragment.adapter.notifyDataSetChanged();
        }
    }
}

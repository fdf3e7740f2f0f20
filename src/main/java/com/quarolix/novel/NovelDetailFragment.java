/*
 * List page that shows a novel's chapters. setNode stores the book node and, once the list adapter
 * exists, starts ChapterLoadTask, which feeds pages of chapter nodes back through addItems; a null
 * node clears the list. Tapping a chapter opens a NodeDetailFragment for it.
 */
package com.quarolix.novel;

import android.view.View;
import android.widget.AdapterView;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.node.ImageNode;
import com.z28j.mango.frame.list.ItemListFragment;
import com.z28j.mango.frame.list.ItemViewHolder;
import com.z28j.mango.task.TaskRunner;

public class NovelDetailFragment extends ItemListFragment<AlbumNode>
{
    /**
     * Book node whose chapter pages are loaded; ChapterLoadTask reads it as its first page.
     */
    AlbumNode node;

    @Override
    protected String getDefaultTitle()
    {
        return "NovelDetectoryFragment";
    }

    @Override
    protected void bindItem(int index, AlbumNode item, View convertView, ItemViewHolder viewHolder)
    {
        // Only type 1 items get a label; others keep the recycled view's text.
        if (item.type == AlbumNode.TYPE_IMAGE)
        {
            ImageNode folderNode = (ImageNode) item;
            if (folderNode.title == null)
            {
                // A null title becomes an empty string and is stored back on the node.
                folderNode.title = "";
            }
            viewHolder.textView.setText(folderNode.title);
        }
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id, AlbumNode item)
    {
        NodeDetailFragment nextPage = new NodeDetailFragment();
        nextPage.setNode(item);
        openPage(nextPage);
    }

    public void setNode(AlbumNode node)
    {
        this.node = node;
        // Before the adapter exists only the node is kept; loadItems later calls setNode with it,
        // which starts the load.
        if (adapter != null)
        {
            if (this.node == null)
            {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            else
            {
                showProgress(true, 100L);
                TaskRunner.execute(resources, new ChapterLoadTask(this));
            }
        }
    }

    @Override
    public void loadItems()
    {
        setNode(node);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}

/*
 * Background task that walks a novel's chapter pages in order, starting from the fragment's node
 * and following next-page links. It posts each page's children to the UI as a ChapterListTask, so
 * chapters appear as each page arrives. When the walk ends, the progress indicator is dismissed.
 */
package com.quarolix.novel;

import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.resource.ResourceHolder;
import com.z28j.mango.task.TaskRunner;

import java.util.List;

class ChapterLoadTask extends BackgroundTask
{
    final NovelDetailFragment fragment;

    ChapterLoadTask(NovelDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground()
    {
        AlbumNode albumNode = fragment.node;
        // The walk stops at the last page, at a node with no charset, or once the resource holder
        // is no longer active, so a closed page ends the walk.
        while (albumNode != null && albumNode.charset != null && ResourceHolder.isActive(resourceHolder))
        {
            List<AlbumNode> subNodes = albumNode.getChildren();
            if (subNodes != null)
            {
                if (!ResourceHolder.isActive(resourceHolder))
                {
                    break;
                }
                // publish this page's nodes
                TaskRunner.execute(resourceHolder, new ChapterListTask(this, subNodes));
            }
            albumNode = albumNode.getNextPage();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object param)
    {
        fragment.dismissProgress(true);
    }
}

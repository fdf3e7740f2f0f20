/*
 * Grid click handler for the category page: it opens a chapter list page for the clicked book. The
 * page is titled with the book's title, or with a fixed fallback title when that title is empty.
 */
package com.quarolix.novel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.node.ImageNode;
import com.quarolix.album.AlbumItem;

class NovelItemClickListener implements AdapterView.OnItemClickListener
{
    final NovelCategoryFragment fragment;

    NovelItemClickListener(NovelCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        AlbumItem item = (AlbumItem) fragment.itemAdapter.getItem(position);
        // open novel directory
        if (item != null && item.node != null)
        {
            // Only type 1 nodes open a page; they are treated as ImageNode here.
            if (item.node.type == AlbumNode.TYPE_IMAGE)
            {
                NovelDetailFragment nextPage = new NovelDetailFragment();
                // If the new page's adapter isn't built yet, setNode only stores the node, and
                // loading starts later from loadItems.
                nextPage.setNode(item.node);
                ImageNode imageNode = (ImageNode) item.node;
                if (!TextUtils.isEmpty(imageNode.title))
                {
                    nextPage.setTitle(imageNode.title);
                }
                else
                {
                    nextPage.setTitle("目录");
                }
                fragment.openPage(nextPage);
            }
        }
    }
}

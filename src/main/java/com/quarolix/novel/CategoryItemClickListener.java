/*
 * Tab-bar click handler for novel categories: it marks only the clicked tab as selected and
 * refreshes the tab bar. It then switches the fragment to that category, which starts loading its
 * first page.
 */
package com.quarolix.novel;

import android.view.View;
import android.widget.AdapterView;

import com.z28j.mango.view.tabbar.TabItem;

class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
    final NovelCategoryFragment fragment;

    CategoryItemClickListener(NovelCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // update all items
        for (int i = 0; i < fragment.tabAdapter.getCount(); i++)
        {
            TabItem item = (TabItem) fragment.tabAdapter.getItem(i);
            if (position == i)
            {
                item.selected = true;
            }
            else
            {
                item.selected = false;
            }
        }
        fragment.tabAdapter.notifyDataSetChanged();
        // select nth item
        fragment.selectCategory(position);
    }
}

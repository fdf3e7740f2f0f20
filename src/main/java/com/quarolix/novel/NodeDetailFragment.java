/*
 * Paged chapter reader that builds a ViewPager with a ChapterPagerAdapter and shares three fields
 * with ChapterContentTask: node, lastChapter and loading. setNode, or loadItems after the views
 * exist, starts the first load with next set to false. Later loads come from loadNextChapter,
 * which ChapterPageListener and the task itself call, and each follows lastChapter. The task
 * writes lastChapter and clears loading, so every path that starts a task sets loading first.
 */
package com.quarolix.novel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.frame.PageFragment;
import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.TaskRunner;

/**
 * Reader of a novel's chapters: one page per chapter, starting at the tapped one. The chapter after
 * the last page loaded is fetched while that page is the one shown.
 */
public class NodeDetailFragment extends PageFragment
{
    /**
     * The chapter the reader starts at.
     */
    AlbumNode node;
    /**
     * The last chapter loaded; the next one follows it.
     */
    AlbumNode lastChapter = null;
    /**
     * True while a chapter loads; blocks a second load.
     */
    boolean loading = false;
    /**
     * Both the pager and the adapter are made in createContentView; setNode and the memory hooks
     * check adapter for null because they can run before that.
     */
    ViewPager pager;
    ChapterPagerAdapter adapter;

    @Override
    protected String getDefaultTitle()
    {
        return "NodeDetailFragment";
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        pager = new ViewPager(getActivity());
        adapter = new ChapterPagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ChapterPageListener(this));
        return pager;
    }

    /**
     * Stores the node and, once the pager exists, loads it from the start; a null node empties
     * the reader.
     */
    public void setNode(AlbumNode node)
    {
        this.node = node;
        // Before createContentView only the node is kept, and loadItems repeats this call later.
        if (adapter != null)
        {
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
            // Cleared so the next-chapter path cannot run until the first chapter of the new node
            // has loaded.
            lastChapter = null;
            if (this.node != null)
            {
                loading = true;
                showProgress(true, 100L);
                TaskRunner.execute(resources, new ChapterContentTask(this, false));
            }
        }
    }

    /**
     * Loads the chapter after the last one loaded; skipped while another load runs.
     */
    final void loadNextChapter()
    {
        // created guards against use before the views exist, and a null lastChapter means no
        // chapter has loaded yet.
        if (created && lastChapter != null && !loading)
        {
            loading = true;
            TaskRunner.execute(resources, new ChapterContentTask(this, true));
        }
    }

    @Override
    public void loadItems()
    {
        // The views exist now, so the stored node can load.
        setNode(node);
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        if (adapter != null)
        {
            adapter.trimMemory(getActivity(), level);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (adapter != null)
        {
            adapter.release();
        }
    }
}

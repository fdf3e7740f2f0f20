/*
 * ViewPager adapter that shows chapter text pages and reuses page views the pager has removed.
 * setItems and addItems change the chapter list under that list's own lock. instantiateItem takes
 * a recycled ChapterPage when there is one and fills it with the chapter's content; destroyItem
 * puts views back into the recycled set. trimMemory shows an interstitial ad only at the critical
 * running trim level, and release drops the resource holder and the context.
 */
package com.quarolix.novel;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quarolix.support.AdManager;
import com.z28j.mango.resource.ResourceHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChapterPagerAdapter extends PagerAdapter
{
    private ArrayList<ChapterItem> items = new ArrayList<ChapterItem>();
    private Context context;
    private Set<ChapterPage> recycledViews = new HashSet<ChapterPage>();
    /**
     * Collects each page view this adapter creates; entries stay here after the view is recycled.
     */
    private Set<ChapterPage> liveViews = new HashSet<ChapterPage>();
    /**
     * Only this exact level triggers the ad in trimMemory; any other level is ignored.
     */
    private int adTrimLevel = ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
    private ResourceHolder resources = new ResourceHolder();

    public ChapterPagerAdapter()
    {
    }

    public void release()
    {
        resources.release();
        resources = null;
        context = null;
    }

    public void trimMemory(Activity activity, int level)
    {
        if (adTrimLevel == level)
        {
            AdManager.showInterstitialAd(activity);
        }
    }

    public void setItems(ArrayList<ChapterItem> items)
    {
        synchronized (this.items)
        {
            // Clearing first means a null argument leaves the pager empty.
            this.items.clear();
            if (items != null)
            {
                this.items.addAll(items);
            }
        }
    }

    public void addItems(List<ChapterItem> items)
    {
        synchronized (this.items)
        {
            if (items != null)
            {
                this.items.addAll(items);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
        recycledViews.add((ChapterPage) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // A null chapter entry gives a null title; position must be below the item count, or get
        // throws.
        return items == null ? null : items.get(position) == null ? null : items.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // check recycled views
        ChapterPage chapterView = null;
        if (recycledViews.isEmpty())
        {
            chapterView = new ChapterPage(container.getContext());
            liveViews.add(chapterView);
        }
        else
        {
            // Any recycled view may be reused; HashSet order is unspecified, so which one is taken
            // is arbitrary.
            chapterView = recycledViews.iterator().next();
            recycledViews.remove(chapterView);
        }
        // When position has no chapter, a recycled view keeps the content it last showed.
        if (position < items.size())
        {
            chapterView.setContent(items.get(position).content);
        }
        container.addView(chapterView);
        return chapterView;
    }
}

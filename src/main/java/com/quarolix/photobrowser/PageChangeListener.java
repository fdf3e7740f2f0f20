/*
 * Copies each selected pager position into PhotoBrowserView.currentIndex and refreshes the
 * position text, so swipes and setCurrentIndex keep one shared index.
 */
package com.quarolix.photobrowser;

import android.support.v4.view.ViewPager;

/**
 * Keeps the browser's current index on the page shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PhotoBrowserView view;

    PageChangeListener(PhotoBrowserView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        view.currentIndex = position;
        view.refresh();
    }
}

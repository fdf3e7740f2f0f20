/*
 * Calls ReadFragment.loadMore during scrolling once the visible rows come within ten rows of the
 * end of the list.
 */
package com.quarolix.read;

import android.widget.AbsListView;

class ReadScrollListener implements AbsListView.OnScrollListener {
        final ReadFragment owner;

        ReadScrollListener(ReadFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleIndex, int visibleCount, int totalCount) {
            // Example: totalCount 30, firstVisibleIndex 15 and visibleCount 6 give 21 >= 20, so a
            // load starts unless one is running or the last one began less than 300 ms ago.
            if (!owner.loading && System.currentTimeMillis() - owner.lastLoadTime >= 300 && (firstVisibleIndex + visibleCount >= totalCount - 10) && totalCount > 0) {
                owner.lastLoadTime = System.currentTimeMillis();
                owner.loadMore();
            }
        }
    }

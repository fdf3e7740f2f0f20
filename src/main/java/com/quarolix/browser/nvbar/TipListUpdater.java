package com.quarolix.browser.nvbar;

import android.view.View;

import java.util.List;

/**
 * Applies a new tip list on the UI thread. A null or empty list hides the view as INVISIBLE,
 * keeping its space. The list is told of every change, shown or not.
 */
class TipListUpdater implements Runnable {
    final TipListView listView;
    final int tintColor;
    final List items;

    TipListUpdater(TipListView tipListView, int tintColor, List tips) {
        this.listView = tipListView;
        this.tintColor = tintColor;
        this.items = tips;
    }

    @Override
    public void run() {
        listView.tipList.setBackgroundColor(tintColor);
        listView.tipItems = items;
        if (listView.tipItems == null || listView.tipItems.size() == 0) {
            listView.setVisibility(View.INVISIBLE);
        } else {
            if (listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }
        }
        listView.adapter.notifyDataSetChanged();
    }
}

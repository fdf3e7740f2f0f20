/*
 * Feeds the tips array held by SearchEngineTipsView to its list. The array is read on every call,
 * so a replaced array appears after a data change notification.
 */
package com.quarolix.browser.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.z28j.mango.util.ViewUtils;

class SearchEngineTipsAdapter extends BaseAdapter {

    final SearchEngineTipsView tipsView;

    SearchEngineTipsAdapter(SearchEngineTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public int getCount() {
        // Shows at most eight rows: twelve tips give 8, three give 3, and a null array gives 0.
        return tipsView.tips == null ? 0 : tipsView.tips.length <= 8 ? tipsView.tips.length : 8;
    }

    @Override
    public Object getItem(int idx) {
        return tipsView.tips == null ? null : tipsView.tips[idx];
    }

    @Override
    public long getItemId(int idx) {
        return idx;
    }

    @Override
    public View getView(int idx, View view, ViewGroup parent) {
        if (view == null) {
            view = new TextView(tipsView.getContext());
            // Padding is 15 density-independent pixels, so a density of 2.0 gives 30 pixels on
            // each side. It is set only when a new view is created, not on reuse.
            int padding = (int) (15 * tipsView.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            ViewUtils.applyTextStyle(view);
        }

        ((TextView) view).setText(tipsView.tips[idx]);
        return view;
    }
}

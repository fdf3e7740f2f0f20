/*
 * Handles a tap on a suggestion row: it hides the soft keyboard, then passes the tapped
 * UrlSuggestion to the list's TipSelectListener if one is set.
 */
package com.quarolix.browser.nvbar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class TipItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TipListView listView;

    TipItemClickListener(TipListView tipListView) {
        this.listView = tipListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        InputMethodManager imm = (InputMethodManager) listView.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        // The bounds check uses the full tipItems size, not the six-row cap in TipAdapter; the
        // keyboard is hidden even when the position is rejected.
        if (position < 0 || position >= listView.tipItems.size()) {
            return;
        }
        UrlSuggestion tip = (UrlSuggestion) listView.tipItems.get(position);
        if (listView.listener != null) {
            listView.listener.onTipSelected(tip);
        }
    }
}

/*
 * Handles a tap on a tip row. It hides the soft keyboard using the tips view's window token, then
 * hands the tapped string to the tips view's listener if one is set. The position indexes
 * tipsView.tips directly, the same array the adapter reads.
 */
package com.quarolix.browser.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class TipsItemClickListener implements AdapterView.OnItemClickListener {

    final SearchEngineTipsView tipsView;

    TipsItemClickListener(SearchEngineTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        InputMethodManager imm = (InputMethodManager) tipsView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tipsView.getWindowToken(), 0);
        String tip = tipsView.tips[position];
        if (tipsView.listener != null) {
            tipsView.listener.onSelect(tip);
        }
    }
}

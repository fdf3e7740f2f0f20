/*
 * When the keyboard's Search or Done action fires, runs a search with the field's text and moves
 * focus to the logo; other actions are ignored.
 */
package com.quarolix.browser.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener implements OnEditorActionListener {
    final SearchEngineFragment fragment;
    SearchEditorActionListener(SearchEngineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            String key = fragment.searchInput.getText().toString();
            fragment.performSearch(key);
            // 让焦点离开搜索框到logo图标上.
            fragment.logoView.requestFocus();
        }
        // Returning false lets the default editor handling run as well.
        return false;
    }
}

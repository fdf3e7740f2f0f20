/*
 * Focus change listener set on the search field; onFocusChange takes no action.
 */
package com.quarolix.browser.search;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchEngineFragment fragment;
    SearchFocusListener(SearchEngineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}

/*
 * Click handler for the search button that reads the search field's text and passes it to
 * performSearch, which acts only when a config with a targetUrl is loaded.
 */
package com.quarolix.browser.search;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchEngineFragment fragment;
    SearchButtonClickListener(SearchEngineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String key = fragment.searchInput.getText().toString();
        fragment.performSearch(key);
    }
}

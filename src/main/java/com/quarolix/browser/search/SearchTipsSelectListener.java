/*
 * Runs a search with the tip text picked from the tips list.
 */
package com.quarolix.browser.search;

class SearchTipsSelectListener implements TipSelectListener{
    final SearchEngineFragment fragment;
    SearchTipsSelectListener(SearchEngineFragment fragment){
        this.fragment =fragment;
    }

    @Override
    public void onSelect(String text) {
        fragment.performSearch(text);
    }
}

/*
 * Receives the suggestion the user tapped in TipListView.
 */
package com.quarolix.browser.nvbar;

public interface TipSelectListener {
    void onTipSelected(UrlSuggestion tip);
}

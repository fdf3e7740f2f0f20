/*
 * Callback that receives the suggestion text the user picked from the tips list.
 */
package com.quarolix.browser.search;

public interface TipSelectListener {
    public void onSelect(String tip);
}

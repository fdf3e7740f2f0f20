/*
 * Orders UrlSuggestion values by ascending order field; an argument of any other type throws
 * ClassCastException.
 */
package com.quarolix.browser.nvbar;

import java.util.Comparator;

final class TipOrderComparator implements Comparator {
    public int compareTips(UrlSuggestion first, UrlSuggestion second) {
        return first.order - second.order;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareTips((UrlSuggestion) first, (UrlSuggestion) second);
    }
}

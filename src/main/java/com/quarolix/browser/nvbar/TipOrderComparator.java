package com.quarolix.browser.nvbar;

import java.util.Comparator;

/**
 * Sorts ascending by order. The subtraction is correct only while orders stay far from the int
 * limits.
 */
final class TipOrderComparator implements Comparator {
    public int compareTips(UrlSuggestion p_1, UrlSuggestion p_2) {
        return p_1.order - p_2.order;
    }

    @Override
    public int compare(Object param, Object param1) {
        return compareTips((UrlSuggestion) param, (UrlSuggestion) param1);
    }
}

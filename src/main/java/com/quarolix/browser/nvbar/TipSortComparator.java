/*
 * The comparator showTips uses to sort tips in place by ascending order; for example, orders 3, 0,
 * 1 become 0, 1, 3.
 */
package com.quarolix.browser.nvbar;

import java.util.Comparator;

class TipSortComparator implements Comparator {
    final NvUrlView urlView;

    TipSortComparator(NvUrlView nvUrlView) {
        urlView = nvUrlView;
    }

    public int compareTips(UrlSuggestion first, UrlSuggestion second) {
        return first.order - second.order;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareTips((UrlSuggestion) first, (UrlSuggestion) second);
    }
}
